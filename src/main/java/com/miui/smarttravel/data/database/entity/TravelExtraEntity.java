/*
 * Holds extra per-trip values keyed by tripId, under the table and column names declared at the
 * top: a retry count and int flags for notification, ticket prohibition, clock setup and urgency,
 * plus a deprecated state. The constructor and setTripId share one guard, so they never set tripId
 * to null or empty, and it stays "-1" otherwise. The remaining setters store any int.
 */
package com.miui.smarttravel.data.database.entity;

import android.text.TextUtils;

public class TravelExtraEntity {
    public static final String TABLE_NAME                   = "travel_extra";
    public static final String COL_NAME_TRIP_ID             = "tripId";
    /**
     * The three constants are only 0 or 1; no setter checks that the flags hold these values.
     */
    public static final int    NOTIFICATION_STATE_DEFAULT   = 0;
    public static final int    STATE_FALSE                  = 0;
    public static final int    STATE_TRUE                   = 1;

    public String tripId = "-1";
    public int    retryCount;
    @Deprecated
    public int    state;
    public int    notificationState;
    public int    ticketProhibit;
    public int    clockSetupState;
    public int    urgentStatus;

    public TravelExtraEntity(String tripId) {
        // Goes through setTripId, so a null or empty argument leaves tripId at "-1".
        setTripId(tripId);
    }

    public int getClockSetupState() {
        return clockSetupState;
    }

    public int getNotificationState() {
        return notificationState;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Deprecated
    public int getState() {
        return state;
    }

    public int getTicketProhibit() {
        return ticketProhibit;
    }

    public String getTripId() {
        return tripId;
    }

    public int getUrgentStatus() {
        return urgentStatus;
    }

    public void setClockSetupState(int clockSetupState) {
        this.clockSetupState = clockSetupState;
    }

    public void setNotificationState(int notificationState) {
        this.notificationState = notificationState;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Deprecated
    public void setState(int state) {
        this.state = state;
    }

    public void setTicketProhibit(int ticketProhibit) {
        this.ticketProhibit = ticketProhibit;
    }

    public void setTripId(String tripId) {
        if (!TextUtils.isEmpty(tripId)) {
            this.tripId = tripId;
        }
    }

    public void setUrgentStatus(int urgentStatus) {
        this.urgentStatus = urgentStatus;
    }
}
