// Stand-in for the Baidu MECP client's GeoHelper (missing from the SDK copy): BD-09 to and from Baidu
// Mercator (by the copy's CoordUtilInternal), and the state code of a failed request.
package com.baidu.map.mecp.common;

import com.baidu.map.mecp.http.HttpClient;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcomplatform.comapi.util.CoordUtilInternal;

import java.util.HashMap;

public class GeoHelper {

    /** -2 for a network error or timeout, -3 for a server or inner error (as PermissionCheck counts them). */
    public static int mapErrorCode(HttpClient.HttpStateError error) {
        return error == HttpClient.HttpStateError.NETWORK_ERROR || error == HttpClient.HttpStateError.NETWORK_TIMEOUT ? -2 : -3;
    }

    /** "longitude" and "latitude" hold the Mercator x and y. */
    public static HashMap<String, Double> lonLatToMercator(double longitude, double latitude) {
        GeoPoint mc = CoordUtilInternal.ll2mc(new LatLng(latitude, longitude));
        HashMap<String, Double> map = new HashMap<>();
        map.put("longitude", mc.getLongitudeE6());
        map.put("latitude", mc.getLatitudeE6());
        return map;
    }

    public static HashMap<String, Double> mercatorToLonLat(double x, double y) {
        LatLng ll = CoordUtilInternal.mc2ll(new GeoPoint(y, x));
        HashMap<String, Double> map = new HashMap<>();
        map.put("longitude", ll.longitude);
        map.put("latitude", ll.latitude);
        return map;
    }
}
