/*
 * Holds one travel ticket: status, type, month and day strings, start and end times and names, a
 * flight number, and a train number, carriage and seat. The twelve-argument constructor fills
 * every field. Afterwards only status has a setter, while getters return each field as stored.
 */
package com.baidu.map.mecp.trip.model;

public class Ticket {

    public int status;
    public String type;
    public String month;
    public String day;
    public String sTime;//起始时间
    public String eTime;//结束时间
    public String sName;
    public String eName;
    public String flightno;//航班号
    public String trainNumber;//车次
    public String trainCarriage;//车厢
    public String trainSeat;//座位

    public Ticket() {

    }

    /**
     * Eleven String parameters follow status, so swapping two of them, such as sName and eName,
     * still compiles and stores each value in the wrong field.
     */
    public Ticket(int status, String type, String month, String day, String sTime, String eTime,
            String sName, String eName, String flightno, String trainNumber,
            String trainCarriage, String trainSeat) {
        this.status = status;
        this.type = type;
        this.month = month;
        this.day = day;
        this.sTime = sTime;
        this.eTime = eTime;
        this.sName = sName;
        this.eName = eName;
        this.flightno = flightno;
        this.trainNumber = trainNumber;
        this.trainCarriage = trainCarriage;
        this.trainSeat = trainSeat;
    }

    public String getDay() {
        return day;
    }

    public String getFlightno() {
        return flightno;
    }

    public String getMonth() {
        return month;
    }

    public int getStatus() {
        return status;
    }

    public String getTrainCarriage() {
        return trainCarriage;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainSeat() {
        return trainSeat;
    }

    public String getType() {
        return type;
    }

    /**
     * Getters for the s- and e-prefixed fields keep the lowercase prefix, as in geteName and
     * getsTime.
     */
    public String geteName() {
        return eName;
    }

    public String geteTime() {
        return eTime;
    }

    public String getsName() {
        return sName;
    }

    public String getsTime() {
        return sTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
