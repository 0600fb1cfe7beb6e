// Stand-in for the Baidu MapCom SDK's JNITools (missing from the SDK copy), the Java face of the
// native engine's tools. Coordinates are converted by the copy's CoordUtilInternal formulas and the
// public ones (standin.map.GeoMath). The engine's encoded point strings are not had: this stand-in
// reads a point string as plain Baidu Mercator "x,y". Log switches are recorded.
package com.baidu.mapcomplatform.comjni.tools;

import android.os.Bundle;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcomplatform.comapi.util.CoordUtilInternal;

import java.util.HashSet;
import java.util.Set;

import standin.map.GeoMath;

public class JNITools {

    /** Modules (ModuleName ordinals) whose engine log is on. */
    public static final Set<Integer> LOG_ENABLED = new HashSet<>();

    public static synchronized void openLogEnable(boolean enable, int module) {
        if (enable) {
            LOG_ENABLED.add(module);
        } else {
            LOG_ENABLED.remove(module);
        }
    }

    /** From "gcj02", "wgs84" or "bd09mc" to BD-09: out "x" longitude, "y" latitude. */
    public static void CoordinateEncryptEx(float lng, float lat, String from, Bundle out) {
        double[] gcj;
        switch (from) {
            case "bd09mc":
                LatLng ll = CoordUtilInternal.mc2ll(new GeoPoint(lat, lng));
                out.putDouble("x", ll.longitude);
                out.putDouble("y", ll.latitude);
                return;
            case "wgs84":
                gcj = GeoMath.wgsToGcj(lat, lng);
                break;
            case "gcj02":
                gcj = new double[]{lat, lng};
                break;
            default:
                return;
        }
        double[] bd = GeoMath.gcjToBd(gcj[0], gcj[1]);
        out.putDouble("x", bd[1]);
        out.putDouble("y", bd[0]);
    }

    /** BD-09 to Baidu Mercator: out "x", "y". */
    public static void CoordinateEncryptMc(float lng, float lat, Bundle out) {
        GeoPoint mc = CoordUtilInternal.ll2mc(new LatLng(lat, lng));
        out.putDouble("x", mc.getLongitudeE6());
        out.putDouble("y", mc.getLatitudeE6());
    }

    private static double[] parse(String point) {
        String[] parts = point.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** "strkey" "x,y" to int "ptx", "pty"; an unreadable string sets nothing. */
    public static void TransGeoStr2Pt(Bundle bundle) {
        try {
            double[] xy = parse(bundle.getString("strkey"));
            bundle.putInt("ptx", (int) xy[0]);
            bundle.putInt("pty", (int) xy[1]);
        } catch (RuntimeException e) {
            // left unset
        }
    }

    /** "strkey" "x,y" to double "ptx", "pty"; an unreadable string sets nothing. */
    public static void TransNodeStr2Pt(Bundle bundle) {
        try {
            double[] xy = parse(bundle.getString("strkey"));
            bundle.putDouble("ptx", xy[0]);
            bundle.putDouble("pty", xy[1]);
        } catch (RuntimeException e) {
            // left unset
        }
    }
}
