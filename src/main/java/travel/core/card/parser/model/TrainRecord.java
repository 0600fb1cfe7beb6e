/*
 * Adds the train number, the two stations and a list of PassengerRecord seats to TravelRecord.
 */
package travel.core.card.parser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A train from the calendar (type 4).
 */
public class TrainRecord extends TravelRecord {
    public String trainNo;
    public String depStation;
    public String arrStation;
    /**
     * Starts empty rather than null, so callers can add to it and iterate without a check.
     */
    public List<PassengerRecord> passengers = new ArrayList<>();

    public String getTripNo() {
        return trainNo;
    }

    public String getDepStation() {
        return depStation;
    }

    public String getArrStation() {
        return arrStation;
    }
}
