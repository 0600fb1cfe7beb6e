/*
 * Carries one trip identifier, cancelTripId, and builds its toString text through CommonUtils.
 */
package com.miui.smarttravel.net.bean;

import app.footprint.util.CommonUtils;

public class WithdrawTravelBean {

    public String cancelTripId;

    public String getCancelTripId() {
        return cancelTripId;
    }

    public void setCancelTripId(String cancelTripId) {
        this.cancelTripId = cancelTripId;
    }

    /**
     * Builds the text WithdrawTravelBean{cancelTripId='…'}, passes it to
     * CommonUtils.buildTrackingTag and returns that result; a null id is written as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return CommonUtils.buildTrackingTag("WithdrawTravelBean{" +
                "cancelTripId='" + cancelTripId + '\'' +
                '}');
    }
}
