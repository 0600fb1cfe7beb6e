/*
 * Holds one train stop: name, code, departure and arrival times and stay length, all stored as
 * strings, plus a selection flag. The string fields start as empty strings, so their getters
 * return "" rather than null unless a setter stores null.
 */
package com.miui.smarttravel.net.bean;

public class TrainStationBean {
    public boolean selectState;
    public String stationName = "";
    public String stationCode = "";
    public String depDateTime = "";
    public String arrDateTime = "";
    public String stayMinutes = "";

    /**
     * Sets selectState to false, which is the value a boolean field already has by default.
     */
    public TrainStationBean() {
        selectState = false;
    }

    public void setArrDateTime(String arrDateTime) {
        this.arrDateTime = arrDateTime;
    }

    public void setDepDateTime(String depDateTime) {
        this.depDateTime = depDateTime;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * stayMinutes is text, so any arithmetic on it needs parsing first.
     */
    public void setStayMinutes(String stayMinutes) {
        this.stayMinutes = stayMinutes;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public boolean getSelectState() {
        return selectState;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStayMinutes() {
        return stayMinutes;
    }
}
