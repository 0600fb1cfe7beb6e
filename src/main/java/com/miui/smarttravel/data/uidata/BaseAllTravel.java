/*
 * Extends a stored trip with list-display flags for the last row, a header banner and a checked
 * delete box.
 */
package com.miui.smarttravel.data.uidata;

import android.text.TextUtils;

import com.miui.smarttravel.data.database.entity.TravelEntity;

public class BaseAllTravel extends TravelEntity {
    public boolean lastPosition;
    public boolean isHeaderBanner;
    public boolean delBoxChecked;

    public boolean isDelBoxChecked() {
        return delBoxChecked;
    }

    public void setDelBoxChecked(boolean delBoxChecked) {
        this.delBoxChecked = delBoxChecked;
    }

    public boolean isLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(boolean lastPosition) {
        this.lastPosition = lastPosition;
    }

    public boolean isHeaderBanner() {
        return isHeaderBanner;
    }

    public void setHeaderBanner(boolean headerBanner) {
        isHeaderBanner = headerBanner;
    }

    /**
     * Compares departure and arrival times, locations and station names with TextUtils.equals, so
     * two nulls count as equal, then duration and the last-position flag. The header-banner and
     * delete-box flags are left out, so ticking a checkbox alone keeps two items' contents equal.
     */
    public boolean areContentsTheSame(BaseAllTravel baseAllTravel) {
        return TextUtils.equals(getDepDateTime(), baseAllTravel.getDepDateTime()) &&
                TextUtils.equals(getArrDateTime(), baseAllTravel.getArrDateTime()) &&
                TextUtils.equals(getDepLocation(), baseAllTravel.getDepLocation()) &&
                TextUtils.equals(getArrLocation(), baseAllTravel.getArrLocation()) &&
                TextUtils.equals(getDepStationName(), baseAllTravel.getDepStationName()) &&
                TextUtils.equals(getArrStationName(), baseAllTravel.getArrStationName()) &&
                getDuration() == baseAllTravel.getDuration() &&
                isLastPosition() == baseAllTravel.isLastPosition();
    }
}
