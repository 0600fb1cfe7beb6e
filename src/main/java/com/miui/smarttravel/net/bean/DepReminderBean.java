/*
 * Carries the reserved time and source of a departure reminder as plain ints, with matching
 * getters and setters and no unit conversion or validation.
 */
package com.miui.smarttravel.net.bean;

public class DepReminderBean {

    public int reservedTime; // 预留时间
    public int source; // 来源

    public int getReservedTime() {
        return reservedTime;
    }

    public int getSource() {
        return source;
    }

    public void setReservedTime(int reservedTime) {
        this.reservedTime = reservedTime;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
