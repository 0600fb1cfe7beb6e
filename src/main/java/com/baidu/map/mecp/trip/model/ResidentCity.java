/*
 * Holds a city code, name and weight, set once by the constructor; the constructor takes weight
 * before the name, unlike the field order.
 */
package com.baidu.map.mecp.trip.model;

public class ResidentCity {

    public int cityCode;
    public String cityName;
    public int weight;

    public ResidentCity(int cityCode, int weight, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.weight = weight;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getWeight() {
        return weight;
    }

}
