/*
 * Holds one route read from a JSON object: a type, a time, a length and the coordinates decoded
 * from its "polyline" string by Coordinate.parserArray. parser fills the fields through private
 * setters, and toString prints them on one line.
 */
package com.autonavi.its.protocol.model.ets;

import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Route {
    public int mRouteType = 0;
    public double mRouteTime = 0;
    public double mRouteLength = 0;
    public List<Coordinate> mCoordinates = new ArrayList<Coordinate>();

    public static Route parser(JSONObject jsonObject) {
        Route route = new Route();
        // parser overwrites the field initial values: optInt gives 0 for an absent "routetype",
        // but optDouble gives NaN for an absent "routetime" or "routelen", not 0.
        route.setRouteType(jsonObject.optInt("routetype"));
        route.setRouteTime(jsonObject.optDouble("routetime"));
        route.setRouteLength(jsonObject.optDouble("routelen"));

        String carCrossePoint = jsonObject.optString("polyline");
        // The empty list from the initializer is replaced by whatever parserArray returns; an
        // absent "polyline" passes an empty string.
        route.setCoordinates(Coordinate.parserArray(carCrossePoint));
        return route;
    }

    private void setCoordinates(List<Coordinate> coordinates) {
        this.mCoordinates = coordinates;
    }

    private void setRouteLength(double length) {
        this.mRouteLength = length;
    }
    
    private void setRouteTime(double time) {
        this.mRouteTime = time;
    }

    private void setRouteType(int type) {
        this.mRouteType = type;
    }

    public List<Coordinate> getCoordinateList() {
        return mCoordinates;
    }

    public double getRouteLength() {
        return mRouteLength;
    }

    public double getRouteTime() {
        return mRouteTime;
    }

    public int getRouteType() {
        return mRouteType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[ Route ");
        sb.append(" route type: ").append(getRouteType());
        sb.append(" route time: ").append(getRouteTime());
        sb.append(" route length: ").append(getRouteLength());
        sb.append(" Coordinate list: ").append(getCoordinateList());
        sb.append(" ]");
        return sb.toString();
    }
}
