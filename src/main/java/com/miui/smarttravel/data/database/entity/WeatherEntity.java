/*
 * Holds weather for one trip and place: country, location and locationKey, an int phenomenon, a
 * startTime string and an int temperature, keyed by tripId under the column name declared at the
 * top. Only setTripId checks its input; every other field takes any value.
 */
package com.miui.smarttravel.data.database.entity;

import android.text.TextUtils;

public class WeatherEntity {
    public static final String COL_NAME_TRIP_ID = "tripId";

    /**
     * No constructor takes a tripId here, so it stays "-1" until setTripId gets a non-empty
     * string.
     */
    public String tripId = "-1";
    public String country;
    public String location;
    public String locationKey;
    public int    phenomenon;
    public String startTime;
    public int    temperature;

    public String getCountry() {
        return country;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public int getPhenomenon() {
        return phenomenon;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getTripId() {
        return tripId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setPhenomenon(int phenomenon) {
        this.phenomenon = phenomenon;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTripId(String tripId) {
        // Null or empty input leaves the previous tripId in place.
        if (!TextUtils.isEmpty(tripId)) {
            this.tripId = tripId;
        }
    }
}
