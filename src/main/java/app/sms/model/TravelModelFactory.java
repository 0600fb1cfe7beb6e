/*
 * Turns a recognised travel SMS into one stored trip record. handleMessage chooses the train or
 * flight builder from the message's ontology type. For any other type it falls back to substrings
 * of the frame name. Each builder reads its parser's bean, rejects invalid beans, maps fields and
 * a JSON passenger list, then calls fillCommonFields for times and cities. handleMessage then
 * drops trips that are already over, stamps the SMS time and inserts the record through
 * TravelRepo.
 */
package app.sms.model;

import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.TimeUtils;
import app.notify.NotificationHelper;
import app.travel.repo.TravelRepo;

import com.miui.smarttravel.data.database.entity.PassengerInfo;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.sms.SmartMessage;
import com.miui.smarttravel.sms.bean.FlightBean;
import com.miui.smarttravel.sms.bean.FlightPassenger;
import com.miui.smarttravel.sms.bean.TrainBean;
import com.miui.smarttravel.sms.bean.TrainPassenger;
import com.miui.smarttravel.sms.bean.TravelBean;

import java.util.ArrayList;
import java.util.List;

public class TravelModelFactory {


    /**
     * Not constructible from outside, so callers share Holder.INSTANCE, which is created when
     * Holder is first used.
     */
    private TravelModelFactory() {
    }

    public static final class Holder {
        public static final TravelModelFactory INSTANCE = new TravelModelFactory();
    }

    /**
     * Returns null when a record was inserted, "invalid-time" when the trip has already ended, and
     * otherwise the ontology type's string, such as when the bean failed validation or no frame
     * matched.
     */
    public String handleMessage(SmartMessage smartMessage, long smsDateMillis) {
        SmartMessage.OntologyType type = smartMessage.getOntologyType();
        SimpleTravelEntity entity = null;

        switch (type) {
            case TRAIN:
            case TRAIN_WITHDRAW:
                entity = createTrainTravel(smartMessage);
                break;

            case FLIGHT:
            case FLIGHT_WITHDRAW:
                entity = createFlightTravel(smartMessage);
                break;

            // Any other ontology type is routed by frame-name substring; a frame matching none of
            // the six leaves entity null.
            default:
                NotificationHelper.logWarn("ModelFactory", "handleMessage unknown, try create without type"
                        , false);
                // The frame name must be non-null here, because calling contains on null throws
                // NullPointerException.
                String frame = smartMessage.getFrameName();
                if (frame.contains("KP_HCCPCG")
                        || frame.contains("KP_TLKF_HCCPCG")
                        || frame.contains("KP_HCTPCG")) {
                    entity = createTrainTravel(smartMessage);
                } else if (frame.contains("KP_JPCPCG")
                        || frame.contains("KP_JPGGCG")
                        || frame.contains("KP_JPTPCG")) {
                    entity = createFlightTravel(smartMessage);
                }

                break;
        }
        if (entity != null) {
            // The success event is tracked before the time check, so entities later rejected as
            // "invalid-time" are still counted; a ticket type of 2 gives the label "all-2".
            NotificationHelper.trackStringEvent("index", "sms"
                    , "suc_rate", "all-" + entity.getTicketType());
            long departTime = TimeUtils.parseDateTime(entity.getDepDateTime());
            long arriveTime = TimeUtils.parseDateTime(entity.getArrDateTime());
            long now = System.currentTimeMillis();
            // A record is rejected only when departure is before arrival and arrival is already
            // past. For example, a trip that departed and arrived earlier today is rejected, while
            // one with equal departure and arrival times is stored even if it is in the past.
            if (departTime < arriveTime && arriveTime < now) {
                return "invalid-time";
            }
            // Only inserted records receive the SMS time; rejected ones return before this point.
            entity.setSmsReceiveTime(smsDateMillis);
            TravelRepo repo = TravelRepo.InstanceHolder.INSTANCE;
            repo.insertSimpleTravels(new SimpleTravelEntity[]{entity});
            return null;
        }

        // For enum types this is the constant's name, for example "FLIGHT" when the flight bean
        // was invalid.
        return type.toString();
    }

    /**
     * Each date and its time are joined with one space into a single string. Cities, not stations,
     * become the locations. Both builders call this last, after their own fields.
     */
    public final void fillCommonFields(SimpleTravelEntity entity, TravelBean bean) {
        entity.setDepDateTime(bean.getDepDate() + " " + bean.getDepTime());
        entity.setArrDateTime(bean.getArrDate() + " " + bean.getArrTime());
        entity.setDepLocation(bean.getDepCity());
        entity.setArrLocation(bean.getArrCity());
    }

    /**
     * Flights use trip type 2. The ticket type is 2 for a KP_JPTPCG frame, 1 for KP_JPGGCG, and 0
     * otherwise. Returns null when the bean is invalid.
     */
    public final SimpleTravelEntity createFlightTravel(SmartMessage smartMessage) {
        FlightParser parser = new FlightParser(smartMessage);
        FlightBean bean = parser.flight;
        if (!bean.isValid()) {
            NotificationHelper.logWarn("ModelFactory", "not valid, createFlightTravel null", false);
            return null;
        }
        SimpleTravelEntity entity = new SimpleTravelEntity();
        entity.setTripType(2);
        if (smartMessage.getFrameName().contains("KP_JPTPCG")) {
            entity.setTicketType(2);
        } else if (smartMessage.getFrameName().contains("KP_JPGGCG")) {
            entity.setTicketType(1);
        } else {
            entity.setTicketType(0);
        }
        entity.setFlightNo(bean.getFlightNum());
        entity.setAirlineCopName(bean.getFlightCompany());
        // An empty departure airport falls back to the departure city; the arrival station has no
        // such fallback.
        entity.setDepStation(CommonUtils.defaultIfEmpty(bean.getDepAirport(), bean.getDepCity()));
        entity.setArrStation(bean.getArrAirport());
        entity.setDepTerm(bean.getDepTerminal());
        entity.setArrTerm(bean.getArrTerminal());
        // Flight passengers keep only their name and seat number; the list is stored as one JSON
        // string.
        List<PassengerInfo> pi = new ArrayList<>();
        for (FlightPassenger pas : bean.getPassengers()) {
            PassengerInfo info = new PassengerInfo();
            info.setPassenger(pas.getName());
            info.setSeatNo(pas.getSeatNo());
            pi.add(info);
        }
        String json = GsonUtils.toJson(pi);
        entity.setPassengerInfo(json);

        fillCommonFields(entity, bean);
        return entity;
    }

    /**
     * Trains use trip type 1. A KP_HCTPCG frame counts as a refund and skips the validity check,
     * so even an invalid bean yields a record.
     */
    public final SimpleTravelEntity createTrainTravel(SmartMessage smartMessage) {
        boolean isRefund = smartMessage.getFrameName()
                .contains("KP_HCTPCG");
        TrainParser parser = new TrainParser(smartMessage);
        TrainBean bean = parser.train;
        if (!isRefund && !bean.isValid()) {
            NotificationHelper.logWarn("ModelFactory", "not valid, createTrainTravel null", false);
            return null;
        }
        SimpleTravelEntity entity = new SimpleTravelEntity();
        entity.setTripType(1);
        // A refund takes precedence: it gets ticket type 2 even when the rebook flag is 1. A
        // rebook value of 1 gives 1, and any other value gives 0.
        if (isRefund) {
            entity.setTicketType(2);
        } else if (bean.getRebook() == 1) {
            entity.setTicketType(1);
        } else {
            entity.setTicketType(0);
        }

        entity.setTrainNo(bean.getTrainNum());
        entity.setDepStation(bean.getDepStation());
        entity.setArrStation(bean.getArrStation());
        entity.setCheckIn(bean.getCheckIn());
        // The bean's ticket number is stored as the order number.
        entity.setOrderNo(bean.getTicketNum());

        // Train passengers carry five fields, including carriage, seat type and berth, serialised
        // as one JSON string.
        List<PassengerInfo> pi = new ArrayList<>();
        for (TrainPassenger pas : bean.getPassengers()) {
            PassengerInfo info = new PassengerInfo();
            info.setPassenger(pas.getName());
            info.setCarriageNo(pas.getCarriageNo());
            info.setSeat(pas.getSeatType());
            info.setSeatNo(pas.getSeatNo());
            info.setBerth(pas.getBerth());
            pi.add(info);
        }
        String json = GsonUtils.toJson(pi);
        entity.setPassengerInfo(json);

        fillCommonFields(entity, bean);
        return entity;
    }

}
