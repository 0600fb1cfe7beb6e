/*
 * Carries the walking route lines found by a route search and lets them be passed as a Parcelable.
 * The Parcel constructor reads back exactly what writeToParcel writes, so the two must stay in the
 * same order and content.
 */
package com.baidu.mapcom.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapcom.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult implements Parcelable {

    public List<WalkingRouteLine> routeLines;

    public WalkingRouteResult() {
    }

    public WalkingRouteResult(ERRORNO error) {
        super(error);
    }

    /**
     * Rebuilds the list with WalkingRouteLine's class loader so its elements can be recreated.
     * Only the route list travels through the parcel; the SearchResult fields keep their defaults
     * here.
     */
    public WalkingRouteResult(Parcel in) {
        routeLines = new ArrayList<WalkingRouteLine>();
        in.readList(routeLines, WalkingRouteLine.class.getClassLoader());
    }

    public static final Parcelable.Creator<WalkingRouteResult> CREATOR = new Parcelable.Creator<WalkingRouteResult>() {

        @Override
        public WalkingRouteResult createFromParcel(Parcel source) {
            return new WalkingRouteResult(source);
        }

        @Override
        public WalkingRouteResult[] newArray(int size) {
            return new WalkingRouteResult[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取步行线路规划路线
     */
    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }

    /**
     * 设置步行线路规划路线
     */
    public void setRouteLines(List<WalkingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the sole payload, matching what the Parcel constructor reads.
        dest.writeList(routeLines);
    }

}
