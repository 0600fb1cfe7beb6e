/*
 * Adds a flight's number, airline, stations, terminals and passenger names to the common
 * TravelRecord fields.
 */
package travel.core.card.parser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A flight from the calendar (type 3); passengers are names only.
 */
public class FlightRecord extends TravelRecord {
    public String flightNo;
    public String airlineCopName;
    public String depStationName;
    public String arrStation;
    public String depTerm;
    public String arrTerm;
    /**
     * Starts empty rather than null, so the list can be added to and iterated without a check.
     */
    public List<String> passengers = new ArrayList<>();

    /**
     * These three getters give a flight the same method names as TrainRecord, answering with
     * flightNo and the station fields.
     */
    public String getTripNo() {
        return flightNo;
    }

    public String getDepStation() {
        return depStationName;
    }

    public String getArrStation() {
        return arrStation;
    }
}
