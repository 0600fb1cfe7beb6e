// Stand-in for the Baidu MapCom SDK's LatLng (missing from the SDK copy): a latitude and longitude.
package com.baidu.mapcom.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
