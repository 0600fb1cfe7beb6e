/*
 * Names a weather topic for one locationKey and date, tied to a trip and marked departure or
 * arrival by depOrArr. getTopic joins locationKey and date into the topic string, and toString
 * reports that string through CommonUtils.buildTrackingTag. Identity rests on id alone, since
 * equals and hashCode both use only id.
 */
package com.miui.smarttravel.data.database.entity;

import android.text.TextUtils;

import app.footprint.util.CommonUtils;

import java.util.Objects;

public class WeatherTopicEntity {
    /**
     * Values for depOrArr; setDepOrArr does not restrict it to them.
     */
    public static final int TYPE_DEP = 0;
    public static final int TYPE_ARR = 1;

    public       long   id;
    public       String tripId      = "-1";
    public       String locationKey = "-1";
    public       String date        = "000000";
    public       int    depOrArr;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeatherTopicEntity)) {
            return false;
        }
        WeatherTopicEntity that = (WeatherTopicEntity) o;
        // Two instances with the same id are equal even if tripId, locationKey, date or depOrArr
        // differ, and hashCode matches this by hashing id alone.
        return this.getId() == that.getId();
    }

    public String getDate() {
        return date;
    }

    public int getDepOrArr() {
        return depOrArr;
    }

    public long getId() {
        return id;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public String getTopic() {
        // With the defaults this yields "wth:-1-000000"; with locationKey "K" and date "D" it
        // yields "wth:K-D".
        return "wth:" + getLocationKey() + "-" + getDate();
    }

    public String getTripId() {
        return tripId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getId());
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepOrArr(int depOrArr) {
        this.depOrArr = depOrArr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setTripId(String tripId) {
        if (!TextUtils.isEmpty(tripId)) {
            this.tripId = tripId;
        }
    }

    @Override
    public String toString() {
        return CommonUtils.buildTrackingTag(getTopic());
    }
}
