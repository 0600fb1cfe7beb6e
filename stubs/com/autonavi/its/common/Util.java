// Stand-in for the Amap ITS SDK's common Util (missing from the SDK copy): the checks and small
// formatting helpers that the request and model classes call.
package com.autonavi.its.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.Point;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Util {

    /** Null, blank, or the "[]" that the REST API sends for an empty field. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || Coordinate.EMPTY_CONTENET.equals(value.trim());
    }

    public static String filterEmpty(String value) {
        return isEmpty(value) ? "" : value;
    }

    public static boolean isLongLatiValid(double longitude, double latitude) {
        return longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90;
    }

    public static boolean isCoordinateValid(Coordinate coordinate) {
        return coordinate != null && isLongLatiValid(coordinate.getLongitude(), coordinate.getLatitude());
    }

    public static boolean isCoordinatesValid(List<Coordinate> coordinates) {
        if (coordinates == null || coordinates.isEmpty()) {
            return false;
        }
        for (Coordinate coordinate : coordinates) {
            if (!isCoordinateValid(coordinate)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPointsValid(List<Point> points) {
        if (points == null || points.isEmpty()) {
            return false;
        }
        for (Point point : points) {
            if (!isCoordinateValid(point)) {
                return false;
            }
        }
        return true;
    }

    /** Rounds half up to six decimals, e.g. 116.4073965 becomes 116.407397. */
    public static double formatDouble6(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(value).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    /** Appends one "name: value" line of a toString. */
    public static void createLine(StringBuffer sb, String name, Object value) {
        sb.append("\n    ").append(name).append(": ").append(value);
    }

    /** The device id, or "" where the platform does not hand it out. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static int dipToPixel(Context context, int dip) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return (int) (dip * res.getDisplayMetrics().density + 0.5f);
    }
}
