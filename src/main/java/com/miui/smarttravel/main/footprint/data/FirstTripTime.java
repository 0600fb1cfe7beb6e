/*
 * A plain bean that carries one long timestamp for the first trip.
 */
package com.miui.smarttravel.main.footprint.data;

public class FirstTripTime {
    private long firstTripTimestamp;

    public long getFirstTripTimestamp() {
        return firstTripTimestamp;
    }

    public void setFirstTripTimestamp(long firstTripTimestamp) {
        this.firstTripTimestamp = firstTripTimestamp;
    }
}
