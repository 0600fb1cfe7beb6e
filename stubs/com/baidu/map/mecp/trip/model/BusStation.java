// Stand-in for the Baidu MECP client's BusStation (missing from the SDK copy): a bus stop near a point and its lines.
package com.baidu.map.mecp.trip.model;

import java.util.List;

public class BusStation {

    public String name;
    public double latitude;
    public double longitude;
    public int distance;
    public List<String> busLines;
    public String province;
    public String city;
    public String area;
    public String uid;

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setBusLines(List<String> busLines) {
        this.busLines = busLines;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
