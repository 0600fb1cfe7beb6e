/*
 * Longitude/latitude pair with conversion to and from the protocol text "lng,lat", where several
 * points are joined by ';'. Output and single-point parsing both round each value through
 * Util.formatDouble6. parserArray splits its input on ';' and parses each piece, returning an
 * empty list for the literal "[]". Cross extends this class with a name, a distance and a
 * direction.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 通用位置坐标对象
 * 经度
 * 纬度
 * 本类中协议相关方法中使用的经纬度，都经过 formatDouble6 的6位小数转换。
 * </pre>
 */
public class Coordinate {

    /**
     * Text that parserArray treats as an explicitly empty point list.
     */
    public static final String EMPTY_CONTENET = "[]";
    /** 纬度 */
    public double mLatitude;
    /** 经度 */
    public double mLongitude;

    /**
     * 默认构造
     */
    public Coordinate() {
    }

    /**
     * 创建一个坐标实例
     *
     * @param longitude
     *            经度
     * @param latitude
     *            纬度
     */
    public Coordinate(double longitude, double latitude) {
        // Longitude is the first argument, matching the protocol order.
        setLongitude(longitude);
        setLatitude(latitude);
    }

    /**
     * 将数组转化为协议形式字符串
     */
    public static String arrayToProtocolString(List<Coordinate> src) {
        // A null or empty list gives "", not "[]".
        if (src == null || src.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int len = src.size();
        for (int i = 0; i < len; i++) {
            sb.append(src.get(i).getProtocolString());

            // The separator goes only between items, so two points give "a,b;c,d" with no trailing
            // ';'.
            if (i == len - 1) {
                continue;
            } else {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Rounding is delegated to Util.formatDouble6 and applies to both output and parsing.
     */
    public static double formatDouble6(double src) {
        return Util.formatDouble6(src);
    }

    /**
     * 获取 纬度
     *
     * @return 纬度
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * 获取 经度
     *
     * @return 经度
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * 获取协议通讯形式字符串
     *
     * @return 协议形式字符串
     */
    public String getProtocolString() {
        StringBuffer sb = new StringBuffer();
        // Longitude comes first, then latitude, each rounded before being appended.
        sb.append(formatDouble6(getLongitude())).append(",").append(formatDouble6(getLatitude()));
        return sb.toString();
    }

    /**
     * 设置 纬度
     *
     * @param
     *            latitude 纬度
     */
    public Coordinate setLatitude(double latitude) {
        // Setters return this so calls can be chained.
        mLatitude = latitude;
        return this;
    }

    /**
     * 设置 经度
     *
     * @param
     *            longitude 经度
     */
    public Coordinate setLongitude(double longitude) {
        mLongitude = longitude;
        return this;
    }

    /**
     * 转化协议通讯形式字符串为对象
     *
     * @param protocolStringOrder
     *            协议形式的字符串
     * @return 具体的元素
     */
    public static Coordinate parserProtocolString(String protocolStringOrder) {
        // Empty input gives null rather than a zero coordinate.
        if (Util.isEmpty(protocolStringOrder))
            return null;

        Coordinate pCoordinate = new Coordinate();
        // The comma form is tried first; any other part count triggers a retry on a single space,
        // so "116.3 39.9" also parses.
        String[] parts = protocolStringOrder.split(",");
        if (parts != null && parts.length != 2) {
            parts = protocolStringOrder.split(" ");
        }

        // If neither split yields two parts, the coordinate stays at 0,0; a part that is not a
        // number makes parseDouble throw NumberFormatException.
        if (parts.length == 2) {
            pCoordinate.setLongitude(formatDouble6(Double.parseDouble(parts[0])));
            pCoordinate.setLatitude(formatDouble6(Double.parseDouble(parts[1])));
        }

        return pCoordinate;
    }

    public static Coordinate parserProtocolString(String protocolStringOrder, String arg) {
        if (Util.isEmpty(protocolStringOrder))
            return null;

        Coordinate pCoordinate = new Coordinate();
        // arg is a regular expression, so a caller passing '.' or '|' must escape it.
        String[] parts = protocolStringOrder.split(arg);
        if (parts != null && parts.length != 2) {
            parts = protocolStringOrder.split(" ");
        }
        if (parts.length == 2) {
            pCoordinate.setLongitude(formatDouble6(Double.parseDouble(parts[0])));
            pCoordinate.setLatitude(formatDouble6(Double.parseDouble(parts[1])));
        }
        return pCoordinate;
    }

    /**
     * 获取坐标集合
     */
    public static List<Coordinate> parserArray(String split) {
        if (Util.isEmpty(split))
            return null;

        List<Coordinate> list = new ArrayList<Coordinate>();
        // "[]" yields an empty list, while empty input has already returned null.
        if (EMPTY_CONTENET.equals(split)) {
            return list;
        }
        // Each piece is added as parsed, so an empty piece between two ';' adds a null entry;
        // split drops trailing empty pieces.
        String[] str = split.split(";");
        int len = str.length;
        for (int i = 0; i < len; i++) {
            Coordinate e = Coordinate.parserProtocolString(str[i]);
            list.add(e);
        }
        return list;
    }


    @Override
    public String toString() {
        // Prints the raw values, not the six-decimal protocol form.
        return StringUtils.newBuilder("[ Coordinate")
                .append("  longitude:")
                .append(getLongitude())
                .append(" latitude:")
                .append(getLatitude())
                .append(" ]")
                .toString();
    }
}
