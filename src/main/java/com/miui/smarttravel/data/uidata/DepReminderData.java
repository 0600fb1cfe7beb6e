/*
 * Holds a departure reminder. It records the departure city, station, time and coordinates, and
 * the trip type. It also carries a list of transport items, a title, an urgency status, a map
 * priority and a flag for data taken from cache. The nested Item describes one transport option by
 * type, distances, stop count, steps, duration and price. All members are plain fields with
 * accessors; the only logic is isInUrgent, which reads urgentStatus.
 */
package com.miui.smarttravel.data.uidata;

import java.util.List;

public class DepReminderData {

    /**
     * isInUrgent treats any value other than URGENT_STATUS_NO as urgent, so an unexpected value
     * such as 2 also counts as urgent.
     */
    public static final int URGENT_STATUS_NO = 0;
    public static final int URGENT_STATUS_YES = 1;

    public enum TripType {
        TRAIN,
        FLIGHT_DOMESTIC,
        FLIGHT_FOREIGN
    }

    /**
     * Transport mode of one Item.
     */
    public enum TransType {
        BUS,
        TAXI,
        MIX
    }

    public enum MapPriority {
        GAODE,
        BAIDU
    }

    public String depCity;
    public String depStationName;
    /**
     * A long, whereas reservedTimeInMs is an int and so holds at most 2147483647 ms, about 24.8
     * days.
     */
    public long depTimeInMs;
    public int reservedTimeInMs;
    public int minDuration;
    public TripType tripType;
    /**
     * Both coordinates default to 0.0 when unset, which cannot be told apart from a real zero.
     */
    public double depLat;
    public double depLng;
    /**
     * Returned as stored by getItems, so it is null until setItems is called.
     */
    public List<Item> items;
    public String title;
    public int urgentStatus;
    public String tripId;
    public MapPriority mapPriority;
    /**
     * Read through isCache() and written through setCache(), the bean-style pair for this boolean.
     */
    public boolean isCache;

    public boolean isCache() {
        return isCache;
    }

    public String getDepCity() {
        return depCity;
    }

    public String getDepStationName() {
        return depStationName;
    }

    public long getDepTimeInMs() {
        return depTimeInMs;
    }

    public int getReservedTimeInMs() {
        return reservedTimeInMs;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public TripType getTripType() {
        return tripType;
    }

    public double getDepLat() {
        return depLat;
    }

    public double getDepLng() {
        return depLng;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public int getUrgentStatus() {
        return urgentStatus;
    }

    public String getTripId() {
        return tripId;
    }

    public MapPriority getMapPriority() {
        return mapPriority;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public void setDepStationName(String depStationName) {
        this.depStationName = depStationName;
    }

    public void setDepTimeInMs(long depTimeInMs) {
        this.depTimeInMs = depTimeInMs;
    }

    public void setReservedTimeInMs(int reservedTimeInMs) {
        this.reservedTimeInMs = reservedTimeInMs;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setTripType(TripType tripType) {
        this.tripType = tripType;
    }

    public void setDepLat(double depLat) {
        this.depLat = depLat;
    }

    public void setDepLng(double depLng) {
        this.depLng = depLng;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrgentStatus(int urgentStatus) {
        this.urgentStatus = urgentStatus;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setMapPriority(MapPriority mapPriority) {
        this.mapPriority = mapPriority;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * 返回消息卡片是否处于紧急模式
     *
     * @return true：处于紧急模式；false：处于正常模式
     */
    public boolean isInUrgent() {
        // urgentStatus defaults to 0, so a newly created object is not urgent.
        return getUrgentStatus() != URGENT_STATUS_NO;
    }

    /**
     * One transport option; numeric fields default to 0 and allStep to null until set.
     */
    public static class Item {
        public TransType type;
        public String typeDesc;
        public String startStation;
        public int stopNum;//乘坐类，地铁公交有站点
        public int cycleDistance;
        public int distance;
        public int walkDistance;
        public List<String> allStep;

        /**
         * Both are plain ints, with no unit fixed by this class.
         */
        public int duration;
        public int price;

        public int getDistance() {
            return distance;
        }

        public int getWalkDistance() {
            return walkDistance;
        }

        public int getCycleDistance() {
            return cycleDistance;
        }

        public TransType getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getStartStation() {
            return startStation;
        }

        public int getStopNum() {
            return stopNum;
        }

        public int getDuration() {
            return duration;
        }

        public int getPrice() {
            return price;
        }

        public List<String> getAllStep() {
            return allStep;
        }

        public void setAllStep(List<String> allStep) {
            this.allStep = allStep;
        }

        public void setType(TransType type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public void setStopNum(int stopNum) {
            this.stopNum = stopNum;
        }

        public void setCycleDistance(int cycleDistance) {
            this.cycleDistance = cycleDistance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setWalkDistance(int walkDistance) {
            this.walkDistance = walkDistance;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
