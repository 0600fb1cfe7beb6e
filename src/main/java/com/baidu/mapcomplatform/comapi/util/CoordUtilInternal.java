/*
 * Converts between latitude/longitude and a banded Mercator-style coordinate, and decodes geometry
 * and point strings from the native layer into LatLng values. Both directions pick a coefficient
 * row by comparing the absolute y or latitude with a descending band table. They then call
 * applyCoefficients, which evaluates a linear formula for x and a sixth-degree polynomial for y
 * and copies the input signs back. The decode methods first let GeoShapeDecoder or JNITools fill a
 * geometry or bundle, then pass each point through mc2ll. The list decoders also convert to GCJ-02
 * when SDKInitializer.coordType asks for it, and the two single-point decoders share the static
 * SharedBundle.
 */
package com.baidu.mapcomplatform.comapi.util;

import android.os.Bundle;

import com.baidu.mapcom.CoordType;
import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcom.model.inner.GeoShape;
import com.baidu.mapcom.model.inner.Point;
import com.baidu.mapcomplatform.comjni.tools.JNITools;

import java.util.ArrayList;
import java.util.List;

public class CoordUtilInternal {

    // 墨卡托坐标分带
    public static double[] MC_BAND =
            { 12890594.86, 8362377.87, 5591021, 3481989.83, 1678043.12, 0 };
    /**
     * Latitude thresholds in millionths of a degree (75000000 is 75 degrees), in descending order.
     * ll2mc uses the index of the first value that |latitude * 1e6| exceeds to pick the matching
     * LL2MC row. For example, a latitude of 40 passes 75, 60 and 45 million and first exceeds
     * 30000000, so it selects index 3.
     */
    public static double[] LL_BAND = { 75000000, 60000000, 45000000, 30000000, 15000000, 0 };// 从经纬度转换到墨卡托
    /*
     * 墨卡托转经纬度的系数
     */
    public static double[][] MC2LL = {
            { 1.410526172116255e-8, 0.00000898305509648872, -1.9939833816331, 200.9824383106796,
                    -187.2403703815547, 91.6087516669843, -23.38765649603339, 2.57121317296198,
                    -0.03801003308653, 1.73379812E7 },
            { -7.435856389565537e-9, 0.000008983055097726239, -0.78625201886289, 96.32687599759846,
                    -1.85204757529826, -59.36935905485877, 47.40033549296737,
                    -16.50741931063887, 2.28786674699375, 10260144.86 },
            { -3.030883460898826e-8, 0.00000898305509983578, 0.30071316287616, 59.74293618442277,
                    7.357984074871, -25.38371002664745, 13.45380521110908, -3.29883767235584,
                    0.32710905363475, 6856817.37 },
            { -1.981981304930552e-8, 0.000008983055099779535, 0.03278182852591, 40.31678527705744,
                    0.65659298677277, -4.44255534477492, 0.85341911805263, 0.12923347998204,
                    -0.04625736007561, 4482777.06 },
            { 3.09191371068437e-9, 0.000008983055096812155, 0.00006995724062, 23.10934304144901,
                    -0.00023663490511, -0.6321817810242, -0.00663494467273, 0.03430082397953,
                    -0.00466043876332, 2555164.4 },
            { 2.890871144776878e-9, 0.000008983055095805407, -3.068298e-8, 7.47137025468032,
                    -0.00000353937994, -0.02145144861037, -0.00001234426596, 0.00010322952773,
                    -0.00000323890364, 826088.5 }, };

    /*
     * 经纬度转换成墨卡托的系数
     */
    public static double[][] LL2MC = {
            { -0.0015702102444, 111320.7020616939, 1704480524535203d, -10338987376042340d,
                    26112667856603880d, -35149669176653700d, 26595700718403920d, -10725012454188240d,
                    1800819912950474d, 82.5 },
            { 0.0008277824516172526, 111320.7020463578, 647795574.6671607,
                    -4082003173.641316, 10774905663.51142, -15171875531.51559,
                    12053065338.62167, -5124939663.577472, 913311935.9512032, 67.5 },
            { 0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662,
                    79682215.47186455, -115964993.2797253, 97236711.15602145, -43661946.33752821,
                    8477230.501135234, 52.5 },
            { 0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245,
                    992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312,
                    144416.9293806241, 37.5 },
            { -0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394,
                    6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645,
                    1405.483844121726, 22.5 },
            { -0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718,
                    0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284,
                    0.37238884252424, 7.45 } };

    /***
     * 用于对图元几何点数据解码
     */
    public static Bundle SharedBundle = new Bundle();

    /**
     * Mutable x/y pair passed into and returned by applyCoefficients; ll2mc and mc2ll also load
     * raw longitude/latitude or Mercator values into it before the conversion.
     */
    static class MercatorCoord {
        public double mercatorX;
        public double mercatorY;

        public MercatorCoord() {}
    }

    /**
     * 将编码字符串转化为坐标串
     *
     * @param geoString
     *            编码字符
     */
    public static List<LatLng> decodeLocationList(String geoString) {
        // geometry trans
        GeoShape geo = com.baidu.mapcomplatform.comjni.tools.GeoShapeDecoder.decode(geoString);
        List<LatLng> list = new ArrayList<>();
        // A failed decode or a null parts list yields null, while a shape whose parts list is
        // empty yields an empty list; only the first part is read.
        if (null != geo && null != geo.parts) {
            ArrayList<ArrayList<Point>> parts = geo.parts;
            if (parts.size() > 0) {
                ArrayList<Point> inner = parts.get(0);
                for (int i = 0; i < inner.size(); i++) {
                    Point p = inner.get(i);
                    //将底层的坐标数据转换成经纬度后返回
                    if(SDKInitializer.coordType == CoordType.GCJ02){
                        // Raw point values are divided by 100 before being treated as Mercator
                        // coordinates, with y passed first into GeoPoint's latitude slot; the
                        // GCJ02 branch adds a baiduToGcj step after mc2ll.
                        GeoPoint pt = new GeoPoint(p.y / 100, p.x / 100);
                        list.add(CoordTrans.baiduToGcj(mc2ll(pt)));
                    } else {
                        GeoPoint pt = new GeoPoint(p.y / 100, p.x / 100);
                        list.add(mc2ll(pt));
                    }
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Same per-point conversion as decodeLocationList, but it keeps every part, producing one
     * inner list per part in decode order; null is returned under the same conditions.
     */
    public static List<List<LatLng>> decodeLocationList2D(String geoString) {
        // geometry trans
        GeoShape geo = com.baidu.mapcomplatform.comjni.tools.GeoShapeDecoder.decode(geoString);
        if (null != geo && null != geo.parts) {
            ArrayList<ArrayList<Point>> parts = geo.parts;
            List<List<LatLng>> list = new ArrayList<>();
            for (ArrayList<Point> inner : parts) {
                List<LatLng> innerList = new ArrayList<>();
                for (Point p : inner) {
                    //将底层的坐标数据转换成经纬度后返回
                    if(SDKInitializer.coordType == CoordType.GCJ02){
                        GeoPoint pt = new GeoPoint(p.y / 100, p.x / 100);
                        innerList.add(CoordTrans.baiduToGcj(mc2ll(pt)));
                    } else {
                        GeoPoint pt = new GeoPoint(p.y / 100, p.x / 100);
                        innerList.add(mc2ll(pt));
                    }
                }
                list.add(innerList);
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Converts a longitude/latitude pair in the system named by streamlevel through the native
     * CoordinateEncryptEx call. A null or unrecognised streamlevel yields null. An empty one or
     * "bd09ll" returns the input without a native call, reordered into LatLng's latitude-first
     * order.
     */
    public static LatLng Coordinate_encryptEx(float longtitude, float latitude, String streamlevel) {
        if (streamlevel == null) {
            return null;
        }
        if (streamlevel.equals("") || streamlevel.equals("bd09ll")) {
            return new LatLng(latitude, longtitude);
        } else {
            // Only "bd09mc", "gcj02" and "wgs84" reach the native call here, because "bd09ll" has
            // already returned above.
            if (streamlevel.equals("bd09ll") || streamlevel.equals("bd09mc")
                    || streamlevel.equals("gcj02") || streamlevel.equals("wgs84")) {

            } else {
                return null;
            }
        }

        Bundle bundle = new Bundle();
        JNITools.CoordinateEncryptEx(longtitude, latitude, streamlevel, bundle);
        if (!bundle.isEmpty()) {
            // The native call reports longitude under "x" and latitude under "y"; an empty bundle
            // means no result and gives null.
            return new LatLng(bundle.getDouble("y"), bundle.getDouble("x"));
        }
        return null;
    }

    /**
     * 地理坐标编码串解码化经纬度点坐标
     *
     * @param point
     *            地理坐标编码串
     * @return 返回点坐标
     */
    public static LatLng decodeLocation(String point) {
        LatLng pt = null;
        // A null or empty string returns null without touching SharedBundle.
        if (null == point || point.length() <= 0) {
            return null;
        }
        // SharedBundle is static, so it is cleared first to drop keys left by an earlier decode
        // before the native call writes ptx/pty.
        SharedBundle.clear();
        SharedBundle.putString("strkey", point);
        JNITools.TransGeoStr2Pt(SharedBundle);
        GeoPoint geo = new GeoPoint(0.0, 0.0);
        // The native result arrives as ints under "ptx" and "pty" and becomes the point's x and y
        // before mc2ll turns them into latitude/longitude; a missing key reads as 0.
        geo.setLongitudeE6(SharedBundle.getInt("ptx"));
        geo.setLatitudeE6(SharedBundle.getInt("pty"));
        pt = mc2ll(geo);

        return pt;
    }

    /*
     * 地理坐标转换成经纬度
     */
    public static LatLng decodeNodeLocation(String point) {
        if (null == point || point.length() <= 0) {
            return null;
        }
        SharedBundle.clear();
        SharedBundle.putString("strkey", point);
        JNITools.TransNodeStr2Pt(SharedBundle);
        // Unlike decodeLocation, this node decoder's output is read with getDouble and passed
        // straight to the GeoPoint constructor in (y, x) order.
        GeoPoint geo = new GeoPoint(SharedBundle.getDouble("pty"), SharedBundle.getDouble("ptx"));
        return mc2ll(geo);
    }

    /**
     * Converts a radius in metres into a projected distance. It moves the point north by meter /
     * 111000 degrees, so 1110 m adds 0.01 degrees. It then projects both points with ll2mc and
     * returns the straight-line distance between them, truncated to an int.
     */
    public static int getMCDistanceByOneLatLngAndRadius(LatLng latLng, int meter) {
        LatLng maxPoint = new LatLng(latLng.latitude + (meter / 111000.0), latLng.longitude);
        GeoPoint point1 = ll2mc(latLng);
        GeoPoint point2 = ll2mc(maxPoint);
        // Only latitude changes, so the x difference is zero unless the shift crosses a latitude
        // band and changes the coefficient row. The subtraction order does not matter because both
        // terms are squared.
        double diffx = point1.getLatitudeE6() - point2.getLatitudeE6();
        double diffy = point1.getLongitudeE6() - point2.getLongitudeE6();
        int distance = (int) Math.sqrt(Math.pow(diffy, 2.0) + Math.pow(diffx, 2.0));
        return distance;
    }

    /**
     * Evaluates one coefficient row: x = c[0] + c[1]*|x|, and with t = |y| / c[9], y = c[2] +
     * c[3]t + c[4]t^2 + … + c[8]t^6. Both results come from absolute values and then take the sign
     * of the matching input, with zero treated as positive. The input coord is not modified.
     */
    public static MercatorCoord applyCoefficients(MercatorCoord coord, double[] coefficients) {
        MercatorCoord ret = new MercatorCoord();
        double x = coefficients[0] + coefficients[1] * Math.abs(coord.mercatorX);
        double t = Math.abs(coord.mercatorY) / coefficients[9];
        double y = coefficients[2] + coefficients[3] * t + coefficients[4] * t * t
                + coefficients[5] * t * t * t + coefficients[6] * t * t * t * t
                + coefficients[7] * t * t * t * t * t + coefficients[8] * t * t * t * t
                * t * t;
        ret.mercatorX = x;
        ret.mercatorY = y;
        ret.mercatorX *= coord.mercatorX < 0 ? -1 : 1;
        ret.mercatorY *= coord.mercatorY < 0 ? -1 : 1;

        return ret;
    }

    /**
     * 经纬度转墨卡托
     *
     * @param lngLat
     *            点的经纬度对象
     * @return 返回点的墨卡托坐标
     */

    public static GeoPoint ll2mc(LatLng lngLat) {

        MercatorCoord coord = new MercatorCoord();
        double[] coefficients = new double[10];
        // Band selection uses |latitude| in millionths of a degree, floored at 0.1, so a latitude
        // of 0 still exceeds the last band value 0 and picks the last row.
        coord.mercatorY = Math.abs(lngLat.latitude * 1e6);
        if (coord.mercatorY < 0.1) {
            coord.mercatorY = 0.1;
        }
        for (int i = 0; i < LL_BAND.length; i++) {
            if (coord.mercatorY > LL_BAND[i]) {
                coefficients = LL2MC[i];
                break;
            }
        }
        // The scaled value was only for choosing the band. The actual degrees are loaded here;
        // applyCoefficients works on their absolute values and restores the signs.
        coord.mercatorX = lngLat.longitude;
        coord.mercatorY = lngLat.latitude;

        coord = applyCoefficients(coord, coefficients);

        // y goes into GeoPoint's latitude slot and x into its longitude slot, the same layout
        // mc2ll reads back.
        GeoPoint geo = new GeoPoint(coord.mercatorY, coord.mercatorX);
        return geo;
    }

    /**
     * Unlike ll2mc, this projects through the native CoordinateEncryptMc call. It returns null for
     * null input, narrows the coordinates to float for the call and truncates the returned doubles
     * toward zero.
     */
    public static Point ll2point(LatLng latlng) {
        if (latlng == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        JNITools.CoordinateEncryptMc((float) latlng.longitude, (float) latlng.latitude, bundle);
        Point point = new Point(0, 0);
        point.setmPtx((int) (bundle.getDouble("x")));
        point.setmPty((int) (bundle.getDouble("y")));
        return point;
    }

    /**
     * 墨卡托转经纬度坐标
     *
     * @param point
     *            墨卡托点对象
     * @return 转换后的经纬度点对象
     */
    public static LatLng mc2ll(GeoPoint point) {

        // The GeoPoint's longitude and latitude slots are read as Mercator x and y, matching what
        // ll2mc and the decoders put there.
        double x = point.getLongitudeE6();
        double y = point.getLatitudeE6();
        MercatorCoord coord = new MercatorCoord();
        coord.mercatorX = x;
        // 经度越界时,调整经度
        if (coord.mercatorX > 20037508.3420) {
            // An x beyond the bound wraps to the other side by subtracting twice 20037508.342, so
            // 20037518.342 becomes -20037498.342.
            coord.mercatorX = coord.mercatorX - 20037508.3420 + (-20037508.3420);
        } else if (coord.mercatorX < -20037508.3420) {
            // Mirror of the case above: -20037518.342 becomes 20037498.342.
            coord.mercatorX = 20037508.3420 - (-20037508.3420 - coord.mercatorX);
        }
        coord.mercatorY = y;

        // 纬度过0时取一个近似值
        if (coord.mercatorY < 1e-6 && coord.mercatorY >= 0) {
            // A y within 1e-6 of zero is pushed to ±1e-6, keeping its sign, so the band loop below
            // still finds a threshold it exceeds; larger magnitudes are clamped to ±20037508.342.
            coord.mercatorY = 1e-6;
        } else if (coord.mercatorY < 0 && coord.mercatorY > -1e-6) {
            coord.mercatorY = -1e-6;
        } else {
            if (coord.mercatorY > 20037508.3420) {
                coord.mercatorY = 20037508.3420;
            } else if (coord.mercatorY < -20037508.3420) {
                coord.mercatorY = -20037508.3420;

            }

        }

        double[] coefficients = new double[10];
        // The row comes from the first MC_BAND threshold that |y| exceeds. For |y| = 5000000, the
        // first three thresholds are larger and 3481989.83 is not, so row 3 is used.
        for (int i = 0; i < MC_BAND.length; i++) {
            double absY = Math.abs(coord.mercatorY);
            if (absY > MC_BAND[i]) {
                coefficients = MC2LL[i];
                break;
            }
        }
        coord = applyCoefficients(coord, coefficients);

        // applyCoefficients returns longitude in x and latitude in y, so they are swapped into
        // LatLng's latitude-first order.
        return new LatLng(coord.mercatorY, coord.mercatorX);
    }

}
