/*
 * Carries one trip identifier, deleteTripId, through a plain getter and setter.
 */
package com.miui.smarttravel.net.bean;

public class UpdateDestinationBean {

    public String deleteTripId;

    public String getDeleteTripId() {
        return deleteTripId;
    }

    public void setDeleteTripId(String deleteTripId) {
        this.deleteTripId = deleteTripId;
    }
}
