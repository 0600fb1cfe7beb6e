/*
 * Describes one trip with its departure and arrival stations, terminals, codes, locations and
 * date-times, the train or flight number, order and passenger text, and bookkeeping values: state,
 * retryCount, disconnectCount, smsReceiveTime and ticketType. The two date-time setters accept
 * only strings that TimeUtils.isValidDate approves for the pattern yyyy-MM-dd HH:mm, and
 * getDepDate and getArrDate reformat those stored values down to yyyy-MM-dd. Other setters store
 * whatever they get. The constants give the defaults and named values for state and ticketType,
 * and toString builds a summary passed through CommonUtils.buildTrackingTag.
 */
package com.miui.smarttravel.data.database.entity;

import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;

public class SimpleTravelEntity {
    public static final String TABLE_NAME          = "simple_travel";
    /**
     * ERROR_TRIP_NO is the starting value of both trainNo and flightNo, so an entity whose number
     * was never set reports "-1" rather than null; setTrainNo and setFlightNo do not check against
     * it.
     */
    public static final String ERROR_TRIP_NO       = "-1";
    /**
     * Limits kept as constants; nothing in this class compares retryCount or disconnectCount
     * against them.
     */
    public static final int    DISCONNECT_MAX_COUNT          = 10;
    public static final int    RETRY_MAX_COUNT          = 3;

    /**
     * Values for state; a new entity starts at STATE_PENDING, and setState accepts any int.
     */
    public static final int    STATE_PENDING            = 0;
    public static final int    STATE_ABANDON_RETRY      = 1;
    public static final int    STATE_ABANDON_DISCONNECT = 2;

    /**
     * Values for ticketType, which defaults to TICKET_TYPE_NORMAL.
     */
    public static final int TICKET_TYPE_NORMAL = 0;
    public static final int TICKET_TYPE_REBOOK = 1;
    public static final int TICKET_TYPE_WITHDRAW = 2;

    public long    id;
    public int     tripType;
    public String  orderNo;
    public String  checkIn;
    /**
     * Held as one String; this class does not turn it into PassengerInfo objects.
     */
    public String  passengerInfo;
    public String  depDateTime;
    public String  arrDateTime;
    public String  depStation;
    public String  arrStation;
    public String  depTerm;
    public String  arrTerm;
    public String  depStationCode;
    public String  arrStationCode;
    public String  trainNo   = ERROR_TRIP_NO;
    public String  flightNo  = ERROR_TRIP_NO;
    public String  depLocation;
    public String  arrLocation;
    public String  airlineCopName;
    public int     state     = STATE_PENDING;
    public int     retryCount;
    public int     disconnectCount;
    public long    smsReceiveTime;
    public int     ticketType = TICKET_TYPE_NORMAL;

    public String getAirlineCopName() {
        return airlineCopName;
    }

    /**
     * Reads the stored arrDateTime, which setArrDateTime only fills with a value valid for
     * yyyy-MM-dd HH:mm, and keeps the yyyy-MM-dd part; if no value was ever accepted the field is
     * still null.
     */
    public String getArrDate() {
        return TimeUtils.reformatDate(arrDateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public String getArrLocation() {
        return arrLocation;
    }

    public String getArrStation() {
        return arrStation;
    }

    public String getArrStationCode() {
        return arrStationCode;
    }

    public String getArrTerm() {
        return arrTerm;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getDepDate() {
        // Same conversion for depDateTime: the hour and minute are dropped, leaving the yyyy-MM-dd
        // part.
        return TimeUtils.reformatDate(depDateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public String getDepLocation() {
        return depLocation;
    }

    public String getDepStation() {
        return depStation;
    }

    public String getDepStationCode() {
        return depStationCode;
    }

    public String getDepTerm() {
        return depTerm;
    }

    public int getDisconnectCount() {
        return disconnectCount;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassengerInfo() {
        return passengerInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getSmsReceiveTime() {
        return smsReceiveTime;
    }

    public int getState() {
        return state;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public int getTripType() {
        return tripType;
    }

    public void setAirlineCopName(String airlineCopName) {
        this.airlineCopName = airlineCopName;
    }

    public void setArrDateTime(String arrDateTime) {
        // A value that fails validation is dropped without error and the previous arrDateTime is
        // kept, so through this setter the field holds either null or the last valid value.
        if (TimeUtils.isValidDate(arrDateTime, "yyyy-MM-dd HH:mm")) {
            this.arrDateTime = arrDateTime;
        }
    }

    public void setArrLocation(String arrLocation) {
        this.arrLocation = arrLocation;
    }

    public void setArrStation(String arrStation) {
        this.arrStation = arrStation;
    }

    public void setArrStationCode(String arrStationCode) {
        this.arrStationCode = arrStationCode;
    }

    public void setArrTerm(String arrTerm) {
        this.arrTerm = arrTerm;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public void setDepDateTime(String depDateTime) {
        // Same guard as setArrDateTime, so a later invalid value cannot overwrite an earlier valid
        // one.
        if (TimeUtils.isValidDate(depDateTime, "yyyy-MM-dd HH:mm")) {
            this.depDateTime = depDateTime;
        }
    }

    public void setDepLocation(String depLocation) {
        this.depLocation = depLocation;
    }

    public void setDepStation(String depStation) {
        this.depStation = depStation;
    }

    public void setDepStationCode(String depStationCode) {
        this.depStationCode = depStationCode;
    }

    public void setDepTerm(String depTerm) {
        this.depTerm = depTerm;
    }

    public void setDisconnectCount(int disconnectCount) {
        this.disconnectCount = disconnectCount;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPassengerInfo(String passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSmsReceiveTime(long smsReceiveTime) {
        this.smsReceiveTime = smsReceiveTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    @Override
    public String toString() {
        // Covers tripType, the date-times, stations, locations, train and flight numbers, airline,
        // checkIn, passengerInfo, the counters and ticketType; id, orderNo, terminals, station
        // codes and state are left out, and the numeric counters are quoted like strings.
        return CommonUtils.buildTrackingTag("SimpleTravelEntity{" +
                "tripType=" + tripType +
                ", depDateTime='" + depDateTime + '\'' +
                ", arrDateTime='" + arrDateTime + '\'' +
                ", depStation='" + depStation + '\'' +
                ", arrStation='" + arrStation + '\'' +
                ", trainNo='" + trainNo + '\'' +
                ", flightNo='" + flightNo + '\'' +
                ", depLocation='" + depLocation + '\'' +
                ", arrLocation='" + arrLocation + '\'' +
                ", airlineCopName='" + airlineCopName + '\'' +
                ", checkIn='" + checkIn + '\'' +
                ", passengerInfo='" + passengerInfo + '\'' +
                ", retryCount='" + retryCount + '\'' +
                ", disconnectCount='" + disconnectCount + '\'' +
                ", smsReceiveTime='" + smsReceiveTime + '\'' +
                ", ticketType='" + ticketType + '\'' +
                '}');
    }
}
