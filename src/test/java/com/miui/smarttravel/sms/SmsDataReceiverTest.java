/*
 * Robolectric tests that replay the SMS service's broadcast with a hand-built ticket JSON and then
 * check what follows: the trip in the local trip list, the uploaded trips that env.serverTrips()
 * reports, and the finished SmsDataWorker runs in WorkManager. The receiver and worker run
 * asynchronously after sendBroadcast, so each test polls with TripTestEnv.waitFor before it
 * asserts. Tickets come from flight or train, and the rejection test deletes keys from them to
 * make them incomplete.
 */
package com.miui.smarttravel.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.travel.repo.TravelRepo;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.backwork.SmsDataWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

/**
 * J19: the SMS service's parsed ticket (extra_result JSON) becomes a trip on the backend and in
 * the trip list, through SmsDataReceiver, SmsDataWorker, the parsers, TravelRepo and TravelWorker.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsDataReceiverTest {
    /**
     * JUnit applies this rule around each test; serverTrips and the shared environment used below
     * come from it.
     */
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /** Sends the broadcast as the SMS service does: its action, the parsed result, the text and the type. */
    private static void sendSms(JSONObject result, String ontologyType) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers inside this app; extra_content gets the ticket's
        // body, or "" when it has none, because optString returns that.
        Intent intent = new Intent("com.miui.smsextra.action_sms_receiver")
                .setPackage(app.getPackageName())
                .putExtra("extra_result", result.toString())
                .putExtra("extra_content", result.optString("body"))
                .putExtra("extra_ontology_type", ontologyType);
        // Delivery and the worker happen after this call returns, which is why every test waits
        // instead of asserting at once.
        app.sendBroadcast(intent);
    }

    /**
     * Departure and arrival fall on the same date; callers may remove keys from the returned
     * object to build incomplete tickets.
     */
    private static JSONObject flight(String date) throws Exception {
        return new JSONObject().put("frame_name", "KP_JPCPCG").put("body", "CA1501 ticket")
                .put("flight_num", "CA1501").put("flight_company", "中国国际航空")
                .put("dep_date", date).put("dep_time", "08:00").put("dep_city", "北京").put("dep_airport", "PEK")
                .put("arr_date", date).put("arr_time", "10:15").put("arr_city", "上海").put("arr_airport", "SHA")
                .put("passenger", "张三").put("seat_no", "32A");
    }

    /**
     * Carries a second passenger under the suffixed keys passenger_1 and seat_no_1, next to the
     * first passenger's plain keys.
     */
    private static JSONObject train(String date) throws Exception {
        return new JSONObject().put("frame_name", "KP_HCCPCG").put("body", "G1 ticket")
                .put("train_num", "G1").put("ticket_num", "E123456789")
                .put("dep_date", date).put("dep_time", "09:00").put("dep_city", "北京").put("dep_station", "北京南")
                .put("arr_date", date).put("arr_time", "13:28").put("arr_city", "上海").put("arr_station", "上海虹桥")
                .put("passenger", "李四").put("carriage_no", "05").put("seat_type", "二等座").put("seat_no", "08F")
                .put("passenger_1", "王五").put("seat_no_1", "08D");
    }

    private static boolean listed(Predicate<TravelEntity> trip) {
        // Reads the DAO directly, so the check sees only what was stored, whatever the repository
        // caches.
        List<TravelEntity> trips = TravelRepository.InstanceHolder.INSTANCE.travelDao.selectAllTravelList();
        // A null list counts as no match.
        return trips != null && trips.stream().anyMatch(trip);
    }

    @Test
    public void flightTicketBecomesTrip() throws Exception {
        // The assertion below expects the stored departure date to equal this exact string.
        String date = TripTestEnv.nextDeparture("08:00");
        sendSms(flight(date), "1");

        TripTestEnv.waitFor("the flight in the trip list", () -> listed(t -> "CA1501".equals(t.getFlightNo())));
        assertTrue(env.serverTrips().contains("CA1501"));
        // Assumes the flight just added is the current trip.
        TravelEntity trip = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        assertEquals(date, trip.getDepDate());
        // the uploaded SMS trip is no longer pending
        TripTestEnv.waitFor("no pending SMS trip", () -> TravelRepo.InstanceHolder.INSTANCE.travelDao.selectAllPendingList().isEmpty());
    }

    @Test
    public void trainTicketBecomesTrip() throws Exception {
        String date = TripTestEnv.nextDeparture("09:00");
        // an unknown ontology type leaves the frame name (KP_HCCPCG, a train ticket) to decide
        sendSms(train(date), "99");

        TripTestEnv.waitFor("the train in the trip list", () -> listed(t -> "G1".equals(t.getTrainNo())));
        // The checks below are substring matches on the server's text: 08F is the first
        // passenger's seat, and the second passenger's seat is not checked.
        String onServer = env.serverTrips();
        assertTrue(onServer.contains("G1"));
        assertTrue(onServer.contains("08F"));
    }

    /** A flight needs its number and date, a train its number, date and station; arrived trips are refused. */
    @Test
    public void incompleteOrPastTicketsAreRejected() throws Exception {
        // Three bad tickets are sent: a flight without a number, a train without a departure date
        // (type 2), and a flight dated yesterday.
        String date = TripTestEnv.nextDeparture("08:00");
        JSONObject noNumber = flight(date);
        noNumber.remove("flight_num");
        sendSms(noNumber, "1");
        JSONObject noDate = train(date);
        noDate.remove("dep_date");
        sendSms(noDate, "2");
        // Yesterday is taken in TripTestEnv.CHINA rather than the JVM's default zone, so it is the
        // past day there on any host.
        String yesterday = LocalDate.now(TripTestEnv.CHINA).minusDays(1).toString();
        sendSms(flight(yesterday), "1");

        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // WorkManager tags each request with its worker's class name, so this waits until exactly
        // three SmsDataWorker runs exist and all are finished.
        TripTestEnv.waitFor("three SMS handled", () -> {
            try {
                List<WorkInfo> infos = workManager.getWorkInfosByTag(SmsDataWorker.class.getName()).get();
                return infos.size() == 3 && infos.stream().allMatch(i -> i.getState().isFinished());
            } catch (Exception e) {
                // A failed or interrupted get() fails the test rather than letting the wait keep
                // polling.
                throw new AssertionError(e);
            }
        });
        for (WorkInfo info : workManager.getWorkInfosByTag(SmsDataWorker.class.getName()).get()) {
            // A refused ticket shows up as a FAILED worker, not as a successful run that stores
            // nothing.
            assertEquals(WorkInfo.State.FAILED, info.getState());
        }
        // A refused ticket must leave no pending row, no listed trip and nothing uploaded.
        assertTrue(TravelRepo.InstanceHolder.INSTANCE.travelDao.selectAllPendingList().isEmpty());
        assertFalse(listed(t -> true));
        assertFalse(env.serverTrips().contains("CA1501"));
    }
}
