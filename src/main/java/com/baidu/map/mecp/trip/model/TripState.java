/*
 * Holds the state of one flight trip: an integer status, a trip state string, the airline, planned
 * and actual departure and arrival times, two terminal strings, departure and arrival airports,
 * check-in counter, boarding gate, a baggage id and a boarding state. The fifteen-argument
 * constructor or direct public access fills the fields. Only status has a setter, and every getter
 * returns its field as stored.
 */
package com.baidu.map.mecp.trip.model;

public class TripState {

    public int status;
    public String tripState;//行程状态
    public String flightCompany;//航空公司
    public String flightDeptimePlanDate;//航班计划起飞时间信息
    public String flightArrtimePlanDate;//航班计划降落时间信息
    public String flightDeptimeDate;//航班起飞时间信息
    public String flightArrtimeDate;//航班降落时间信息
    public String flightHTerminal;//航站楼
    public String flightTerminal;
    public String flightDepAirport;//出发机场
    public String flightArrAirport;//到达机场
    public String checkinTable;//值机柜台
    public String boardGate;//登机口
    public String baggageID;
    public String boardState;//登机状态

    /**
     * Leaves every string null and status 0 until fields are assigned directly or status is set.
     */
    public TripState() {
    }

    /**
     * Fourteen String parameters follow status, so the compiler cannot catch a swapped pair; pass
     * them in declared order, e.g. planned departure before planned arrival, then actual departure
     * and arrival.
     */
    public TripState(int status, String tripState, String flightCompany,
            String flightDeptimePlanDate, String flightArrtimePlanDate, String flightDeptimeDate,
            String flightArrtimeDate, String flightHTerminal, String flightTerminal,
            String flightDepAirport, String flightArrAirport,
            String checkinTable, String boardGate, String baggageID, String boardState) {
        this.status = status;
        this.tripState = tripState;
        this.flightCompany = flightCompany;
        this.flightDeptimePlanDate = flightDeptimePlanDate;
        this.flightArrtimePlanDate = flightArrtimePlanDate;
        this.flightDeptimeDate = flightDeptimeDate;
        this.flightArrtimeDate = flightArrtimeDate;
        this.flightHTerminal = flightHTerminal;
        this.flightTerminal = flightTerminal;
        this.flightDepAirport = flightDepAirport;
        this.flightArrAirport = flightArrAirport;
        this.checkinTable = checkinTable;
        this.boardGate = boardGate;
        this.baggageID = baggageID;
        this.boardState = boardState;
    }

    public String getBaggageID() {
        return baggageID;
    }

    public String getBoardGate() {
        return boardGate;
    }

    public String getBoardState() {
        return boardState;
    }

    public String getCheckinTable() {
        return checkinTable;
    }

    public String getFlightArrAirport() {
        return flightArrAirport;
    }

    public String getFlightArrtimeDate() {
        return flightArrtimeDate;
    }

    public String getFlightArrtimePlanDate() {
        return flightArrtimePlanDate;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public String getFlightDepAirport() {
        return flightDepAirport;
    }

    public String getFlightDeptimeDate() {
        return flightDeptimeDate;
    }

    public String getFlightDeptimePlanDate() {
        return flightDeptimePlanDate;
    }

    public String getFlightHTerminal() {
        return flightHTerminal;
    }

    public String getFlightTerminal() {
        return flightTerminal;
    }

    public int getStatus() {
        return status;
    }

    public String getTripState() {
        return tripState;
    }

    /**
     * The only setter; every other field changes only through direct field writes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

}
