/*
 * Parses one JSON object describing a real-time bus trip toward a station: arrival time, stations
 * left, vehicle position, current and average speed, and distance. It also renders these as
 * labeled text. Trip.parser reads each field with a default of -1, and parserArray applies parser
 * to every element of an array.
 */
package com.autonavi.its.protocol.model.realtimebus;

import common.util.text.builder.StringUtils;

import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trip {
    public int mArrival;
    public Coordinate mCoordinate;
    public int mDistance;
    public int mSpeed;
    public int mSpeedAvg;
    public int mStationLeft;

    public Trip() {
    }

    /**
     * x and y are passed to Coordinate in that order, each -1.0 when absent, so parser always sets
     * a non-null coordinate. The "dis" key feeds mDistance.
     */
    public static com.autonavi.its.protocol.model.realtimebus.Trip parser(JSONObject object) {
        com.autonavi.its.protocol.model.realtimebus.Trip trip = new com.autonavi.its.protocol.model.realtimebus.Trip();
        trip.setArrival(object.optInt("arrival", -1));
        trip.setStationLeft(object.optInt("station_left", -1));
        trip.setCoordinate(new Coordinate(object.optDouble(
                "x", -1.0D), object.optDouble("y", -1.0D)));
        trip.setSpeed(object.optInt("speed", -1));
        trip.setSpeedAvg(object.optInt("speed_avg", -1));
        trip.setDistance(object.optInt("dis", -1));
        return trip;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. Otherwise it returns one Trip
     * per element in array order, using the length read once before the loop.
     */
    public static List<com.autonavi.its.protocol.model.realtimebus.Trip> parserArray(
            JSONArray array) {
        if ((array == null) || (array.length() == 0)) {
            return null;
        }
        ArrayList list = new ArrayList();
        int length = array.length();
        for (int j = 0; ; j++) {
            if (j >= length) {
                return list;
            }
            list.add(parser(array.optJSONObject(j)));
        }
    }

    /**
     * Distance and speed have private setters, so only parser or direct field access sets them.
     */
    private void setDistance(int distance) {
        this.mDistance = distance;
    }

    private void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    public int getArrival() {
        return this.mArrival;
    }

    public Coordinate getCoordinate() {
        return this.mCoordinate;
    }

    public int getDistance() {
        return this.mDistance;
    }

    public int getSpeed() {
        return this.mSpeed;
    }

    public int getSpeedAvg() {
        return this.mSpeedAvg;
    }

    public int getStationLeft() {
        return this.mStationLeft;
    }

    public void setArrival(int arrival) {
        this.mArrival = arrival;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.mCoordinate = coordinate;
    }

    public void setSpeedAvg(int speedAvg) {
        this.mSpeedAvg = speedAvg;
    }

    public void setStationLeft(int stationLeft) {
        this.mStationLeft = stationLeft;
    }

    @Override
    public String toString() {
        // The dump labels arrival in seconds, both speeds in metres per second and distance in
        // metres.
        StringBuffer buffer = StringUtils.newStringBuffer("\n        [Trip :");
        buffer.append(StringUtils.newStringBuilder("\n           到达指定站点时间: ").append(
                getArrival()).append("秒").toString());
        buffer.append("\n           " + "距离指定站点站数" + ":" + getStationLeft());
        // The position line is skipped when the coordinate has been set to null through
        // setCoordinate.
        if (getCoordinate() != null) {
            buffer.append(
                    StringUtils.newStringBuilder("\n           车辆位置:\n           ").append(
                            getCoordinate().getLongitude()).append(",").append(getCoordinate().getLatitude()).toString());
        }
        buffer.append(
                StringUtils.newStringBuilder("\n           当前车速:").append(getSpeed()).append(
                        "米/秒").toString());
        buffer.append("\n           " + "出站后的平均车速" + ":" + getSpeedAvg() + "米/秒");
        buffer.append("\n           " + "车辆距离该站点的距离" + ":" + getDistance() + "米");
        buffer.append("\n         ]\n");
        return buffer.toString();
    }
}
