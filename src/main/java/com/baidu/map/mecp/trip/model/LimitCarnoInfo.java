/*
 * Pairs a city id with a tail-number string. It is filled through the two-argument constructor, or
 * through the no-argument one plus setters, with no validation.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 限行尾号信息model
 */
public class LimitCarnoInfo {

    public int cityId;
    public String tailNum;

    public LimitCarnoInfo() {}

    public LimitCarnoInfo(int cityId, String tailNum) {
        this.cityId = cityId;
        this.tailNum = tailNum;
    }

    public int getCityId() {
        return cityId;
    }

    public String getTailNum() {
        return tailNum;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setTailNum(String tailNum) {
        this.tailNum = tailNum;
    }
}
