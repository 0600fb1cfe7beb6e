/*
 * Builds a road record from a JSON object: name, distance and direction are copied straight
 * across, and a "location" string is split into the longitude and latitude inherited from
 * Coordinate. The setters are private, so parser is the only method that fills these fields, apart
 * from direct writes to the public fields; toString reads them back through the getters.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import org.json.JSONObject;

/**
 * 
 * 路实体
 *
 */
public class Road extends Coordinate {

    /**
     * json must be non-null, since its fields are read without a check; a missing "distance" comes
     * back from optDouble as NaN.
     */
    public static Road parser(JSONObject json) {
        Road road = new Road();
        road.setName(json.optString("name"));
        road.setDistance(json.optDouble("distance"));
        road.setDirection(json.optString("direction"));
        // Longitude comes first, so "116.4,39.9" sets longitude 116.4 and latitude 39.9; when
        // Util.isEmpty reports the string as empty, both coordinates keep whatever Coordinate's
        // constructor gave them.
        String location = json.optString("location");
        if (!Util.isEmpty(location)) {
            String[] coors = location.split(",");
            road.setLongitude(Double.parseDouble(coors[0]));
            road.setLatitude(Double.parseDouble(coors[1]));
        }
        return road;
    }
    /** 路名 */
    public String mName;
    /** 距离 */
    public double mDistance;
    /** 方向 */
    public String mDirection;

    public Road() {
        super();
    }

    private void setDirection(String direction) {
        this.mDirection = direction;
    }

    private void setDistance(double distance) {
        this.mDistance = distance;
    }

    private void setName(String name) {
        this.mName = name;
    }

    public String getDirection() {
        return mDirection;
    }

    public double getDistance() {
        return mDistance;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        StringBuffer buffer = StringUtils.newBuffer("\n[Road :").append(
                StringUtils.newBuilder("\n   name: ").append(getName()).toString());
        buffer.append("\n   distance:" + getDistance());
        buffer.append("\n   direction:" + getDirection());
        buffer.append("\n   longitude:" + getLongitude());
        buffer.append("\n   latitude:" + getLatitude());
        buffer.append("\n]");
        return buffer.toString();
    }
}
