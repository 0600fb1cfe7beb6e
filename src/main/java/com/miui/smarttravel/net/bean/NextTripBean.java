/*
 * Carries only the id of the next trip, read and written unchanged.
 */
package com.miui.smarttravel.net.bean;

public class NextTripBean {

    public String nextTripId;

    public String getNextTripId() {
        return nextTripId;
    }

    public void setNextTripId(String nextTripId) {
        this.nextTripId = nextTripId;
    }
}
