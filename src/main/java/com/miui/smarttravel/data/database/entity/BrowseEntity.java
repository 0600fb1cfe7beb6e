/*
 * Records browsing data for one trip, keyed by tripId under the table and column names declared at
 * the top: device identifiers, departure time and arrival city, counters, timing values and a list
 * of CardDetail groups. Each CardDetail pairs a time string with Card entries that carry an id and
 * show and click counts. The trip id is set through the constructor and setTripId, which share one
 * guard, so it is "-1" unless a non-empty value was given. Other fields are plain public values
 * with matching accessors and no checks.
 */
package com.miui.smarttravel.data.database.entity;

import android.text.TextUtils;

import java.util.List;

public class BrowseEntity {

    public static final String TABLE_NAME       = "browse";
    public static final String COL_NAME_TRIP_ID = "tripId";

    /**
     * "-1" is the fallback kept whenever the constructor or setTripId gets null or an empty
     * string.
     */
    public String     tripId = "-1";
    public String     imeiMD5;
    public String     imeiSHA2;
    public String     deviceId;
    public List<CardDetail> cardDetails;
    public long       depTime;
    public String     arrCity;
    public int        times;
    public long       t1;
    public long       t2;
    public long       t3;
    public long       duration;
    public long       totalDuration;

    /**
     * One group of cards under a single time string; neither field is checked or defaulted, so
     * cards may be null.
     */
    public static class CardDetail {
        public String time;
        public List<Card> cards;

        public List<Card> getCards() {
            return cards;
        }

        public String getTime() {
            return time;
        }

        public void setCards(List<Card> cards) {
            this.cards = cards;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Counts for one card; show and click are ints that start at 0 and change only through the
     * setters or the public fields, never incremented here.
     */
    public static class Card {
        public int id;
        public int show;
        public int click;

        public int getClick() {
            return click;
        }

        public int getId() {
            return id;
        }

        public int getShow() {
            return show;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }

    /**
     * Delegates to setTripId, so new BrowseEntity(null) or new BrowseEntity("") yields an entity
     * with tripId "-1".
     */
    public BrowseEntity(String tripId) {
        setTripId(tripId);
    }

    public String getArrCity() {
        return arrCity;
    }

    public List<CardDetail> getCardDetails() {
        return cardDetails;
    }

    public long getDepTime() {
        return depTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDuration() {
        return duration;
    }

    public String getImeiMD5() {
        return imeiMD5;
    }

    public String getImeiSHA2() {
        return imeiSHA2;
    }

    public long getT1() {
        return t1;
    }

    public long getT2() {
        return t2;
    }

    public long getT3() {
        return t3;
    }

    public int getTimes() {
        return times;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public String getTripId() {
        return tripId;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public void setCardDetails(List<CardDetail> cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setDepTime(long depTime) {
        this.depTime = depTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImeiMD5(String imeiMD5) {
        this.imeiMD5 = imeiMD5;
    }

    public void setImeiSHA2(String imeiSHA2) {
        this.imeiSHA2 = imeiSHA2;
    }

    public void setT1(long t1) {
        this.t1 = t1;
    }

    public void setT2(long t2) {
        this.t2 = t2;
    }

    public void setT3(long t3) {
        this.t3 = t3;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTripId(String tripId) {
        // TextUtils.isEmpty is true for null and for length 0, so such input keeps the current
        // value rather than resetting it; a blank string such as " " is not empty and is stored.
        if (!TextUtils.isEmpty(tripId)) {
            this.tripId = tripId;
        }
    }
}
