// Stand-in for the Baidu MapCom SDK's DistanceCalculator (missing from the SDK copy), a native engine
// tool: the distance in metres between two Baidu Mercator points, by the haversine formula.
package com.baidu.mapcomplatform.comjni.tools;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcom.model.inner.Point;
import com.baidu.mapcomplatform.comapi.util.CoordUtilInternal;

import standin.map.GeoMath;

public class DistanceCalculator {

    public static double calculateDistance(Point start, Point end) {
        LatLng a = CoordUtilInternal.mc2ll(new GeoPoint(start.y, start.x));
        LatLng b = CoordUtilInternal.mc2ll(new GeoPoint(end.y, end.x));
        return GeoMath.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
