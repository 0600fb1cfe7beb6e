// Stand-in for the Baidu MapCom SDK's CoordinateConverter (missing from the SDK copy): converts GPS
// (WGS-84) or common (GCJ-02) coordinates into the SDK's output coordinates (BD-09, or GCJ-02 after
// SDKInitializer.setCoordType), by the public formulas.
package com.baidu.mapcom.utils;

import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.model.LatLng;

import standin.map.GeoMath;

public class CoordinateConverter {

    public enum CoordType {
        GPS,
        COMMON
    }

    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** Null when no coordinate was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double[] gcj = from == CoordType.GPS ? GeoMath.wgsToGcj(coord.latitude, coord.longitude)
                : new double[]{coord.latitude, coord.longitude};
        double[] out = SDKInitializer.getCoordType() == com.baidu.mapcom.CoordType.GCJ02 ? gcj : GeoMath.gcjToBd(gcj[0], gcj[1]);
        return new LatLng(out[0], out[1]);
    }
}
