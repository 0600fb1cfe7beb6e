/*
 * Holds an alarm-clock card's fields on top of the shared card fields: an advance-time title and
 * text, an hour and minutes, and remarks. Every member is a plain field with a getter and setter.
 * With no constructor of its own, the server position stays at its int default of 0.
 */
package com.miui.smarttravel.data.uidata;

public class AlarmClockData extends BaseCardData {

    public String advanceTimeTitle;
    public String advanceTimeStr;
    public int minutes;
    public int hour;
    public String remarks;

    public String getAdvanceTimeTitle() {
        return advanceTimeTitle;
    }

    public void setAdvanceTimeTitle(String advanceTimeTitle) {
        this.advanceTimeTitle = advanceTimeTitle;
    }

    public String getAdvanceTimeStr() {
        return advanceTimeStr;
    }

    public void setAdvanceTimeStr(String advanceTimeStr) {
        this.advanceTimeStr = advanceTimeStr;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
