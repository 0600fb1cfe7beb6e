package travel.core.card.parser.model;

/**
 * One train passenger of a TrainRecord.
 */
public class PassengerRecord {
    public String passenger;
    public String carriageNo;
    public String seat;
    public String seatNo;
    public String berth;
}
