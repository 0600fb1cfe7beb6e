// Stand-in for the Baidu MECP client's IndoorSearchPoi (missing from the SDK copy): a place found inside a building.
package com.baidu.map.mecp.search.model;

public class IndoorSearchPoi {

    public final String address;
    public final String floor;
    public final String name;
    public final String phone;
    public final String longitude;
    public final String latitude;
    public final String tag;
    public final String uid;
    public final int distance;

    public IndoorSearchPoi(String address, String floor, String name, String phone, String longitude, String latitude,
                           String tag, String uid, int distance) {
        this.address = address;
        this.floor = floor;
        this.name = name;
        this.phone = phone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.tag = tag;
        this.uid = uid;
        this.distance = distance;
    }
}
