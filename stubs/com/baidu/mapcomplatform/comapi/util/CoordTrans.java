// Stand-in for the Baidu MapCom SDK's CoordTrans (missing from the SDK copy): BD-09 to GCJ-02 by the public formula.
package com.baidu.mapcomplatform.comapi.util;

import com.baidu.mapcom.model.LatLng;

import standin.map.GeoMath;

public class CoordTrans {

    public static LatLng baiduToGcj(LatLng bd) {
        double[] gcj = GeoMath.bdToGcj(bd.latitude, bd.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }
}
