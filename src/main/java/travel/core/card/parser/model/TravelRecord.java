package travel.core.card.parser.model;

/**
 * A travel event read from the calendar (ActionDispatcher.queryCalendarEvents): type 3 is a
 * flight (FlightRecord), type 4 a train (TrainRecord). Dates are yyyy-MM-dd, times HH:mm, the
 * locations are cities.
 */
public class TravelRecord {
    public static final int TYPE_FLIGHT = 3;
    public static final int TYPE_TRAIN = 4;

    public int type;
    public String depDate;
    public String depTime;
    public String arrDate;
    public String arrTime;
    public String depLocation;
    public String arrLocation;

    public String getDepDate() {
        return depDate;
    }

    public String getArrDate() {
        return arrDate;
    }

    public String getDepCity() {
        return depLocation;
    }

    public String getArrCity() {
        return arrLocation;
    }
}
