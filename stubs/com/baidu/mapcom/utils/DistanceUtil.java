// Stand-in for the Baidu MapCom SDK's DistanceUtil (missing from the SDK copy): the distance between
// two points in metres, by the haversine formula; -1 when a point is missing.
package com.baidu.mapcom.utils;

import com.baidu.mapcom.model.LatLng;

import standin.map.GeoMath;

public class DistanceUtil {

    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        return GeoMath.distance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }
}
