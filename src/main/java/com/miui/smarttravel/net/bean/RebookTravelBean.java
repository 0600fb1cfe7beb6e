/*
 * Carries one trip identifier, changeTripId, and builds its toString text through CommonUtils.
 */
package com.miui.smarttravel.net.bean;

import app.footprint.util.CommonUtils;

public class RebookTravelBean {

    public String changeTripId;

    public String getChangeTripId() {
        return changeTripId;
    }

    public void setChangeTripId(String changeTripId) {
        this.changeTripId = changeTripId;
    }

    /**
     * Builds the text RebookTravelBean{changeTripId='…'}, passes it to
     * CommonUtils.buildTrackingTag and returns that result; a null id is written as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return CommonUtils.buildTrackingTag("RebookTravelBean{" +
                "changeTripId='" + changeTripId + '\'' +
                '}');
    }
}
