/*
 * Describes one place from a semantic location lookup: name, phone, city, uid, poi id, a LatLng, a
 * probability, an integer type, a tags string and a TripApi.PlaceType. An instance starts from the
 * empty constructor or the four-argument one, and setters fill the remaining fields. Getters
 * return fields as stored.
 */
package com.baidu.map.mecp.trip.model;

import com.baidu.map.mecp.trip.TripApi;

public class LocationSemantic {
    
    public String name;
    public String phone;
    public String cityName;
    public int cityId;
    public String uid;
    public String poiId;
    public LatLng location;

    public double probability;
    public int type;
    public String tags;    // 标签
    public TripApi.PlaceType mPlaceType;// 智能语义位置类型

    public LocationSemantic() {
    }

    /**
     * Sets only poiId, name, type and tags; phone, cityName, uid, location and mPlaceType stay
     * null, cityId 0 and probability 0.0 until set.
     */
    public LocationSemantic(String poiId, String name, int type, String tags) {
        this.poiId = poiId;
        this.name = name;
        this.type = type;
        this.tags = tags;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoiId() {
        return poiId;
    }

    public double getProbability() {
        return probability;
    }

    public String getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The accessor names keep the field's m prefix, as getmPlaceType and setmPlaceType.
     */
    public TripApi.PlaceType getmPlaceType() {
        return mPlaceType;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setmPlaceType(TripApi.PlaceType mPlaceType) {
        this.mPlaceType = mPlaceType;
    }

    /**
     * Static nested value pair whose constructor takes latitude first, e.g. new LatLng(39.9,
     * 116.4) gives latitude 39.9. The 0.0 initializers are always overwritten, since the only
     * constructor sets both fields.
     */
    public static class LatLng{
        public double latitude = 0.0;
        public double longitude = 0.0;

        public LatLng(double lat, double lon) {
            latitude = lat;
            longitude = lon;
        }
    }
}
