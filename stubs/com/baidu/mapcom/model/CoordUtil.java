// Stand-in for the Baidu MapCom SDK's CoordUtil (missing from the SDK copy): the public face of the
// copy's CoordUtilInternal (Baidu Mercator conversions).
package com.baidu.mapcom.model;

import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcom.model.inner.Point;
import com.baidu.mapcomplatform.comapi.util.CoordUtilInternal;

public class CoordUtil {

    public static GeoPoint ll2mc(LatLng latLng) {
        return CoordUtilInternal.ll2mc(latLng);
    }

    public static Point ll2point(LatLng latLng) {
        return CoordUtilInternal.ll2point(latLng);
    }

    public static LatLng mc2ll(GeoPoint point) {
        return CoordUtilInternal.mc2ll(point);
    }
}
