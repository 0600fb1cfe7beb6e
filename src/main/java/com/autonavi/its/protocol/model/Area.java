/*
 * Models a region as a list of Coordinates parsed from protocol text. parserArray splits the input
 * on '|' into regions and hands each piece to parser, which uses Coordinate.parserArray for the
 * ';'-separated points. Regions that parse to null are dropped.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 推荐区域信息
 * 方位坐标集
 * </pre>
 */
public class Area {
    /** 方位坐标集 */
    public List<Coordinate> mPoints;

    /**
     * 构造
     *
     * @param points 方位坐标集
     */
    public Area(List<Coordinate> points) {
        mPoints = points;
    }

    private void setPoints(List<Coordinate> points) {
        mPoints = points;
    }

    /**
     * Returns null only when Coordinate.parserArray does; the text "[]" yields an Area with an
     * empty point list.
     */
    public static Area parser(String aLOrderStr) {
        List<Coordinate> ll = Coordinate.parserArray(aLOrderStr);
        if (ll == null) {
            return null;
        }
        Area pLineRegion = new Area(ll);
        return pLineRegion;
    }

    /**
     * Example: "1,2;3,4|5,6" gives two areas, the first with two points and the second with one.
     */
    public static List<Area> parserArray(String aLOrderStr) {
        // Empty input gives null rather than an empty list.
        if (TextUtils.isEmpty(aLOrderStr)) {
            return null;
        }
        // The bar is escaped because split takes a regular expression.
        String[] str = aLOrderStr.split("\\|");
        int len = str.length;
        List<Area> list = new ArrayList<Area>();
        for (int i = 0; i < len; i++) {
            Area e = Area.parser(str[i]);
            // Null regions are skipped, so the list can be shorter than the number of pieces.
            if (e != null) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * 获取 方位坐标集
     *
     * @return 方位坐标集
     */
    public List<Coordinate> getPoints() {
        return mPoints;
    }

    @Override
    public String toString() {
        StringBuffer sb = StringUtils.newBuffer("\n\t\t\t\t\t\t\t\t区域坐标集:[");
        // Needs a non-null point list; only the first point is printed, followed by dots.
        int len = getPoints().size();
        if (len > 0) {
            sb.append(StringUtils.newBuilder("\n     \t\t\t\t\t\t\t\t").append(getPoints().get(0)).append(".....")
                    .toString());
        }
        sb.append("\n\t\t\t\t\t\t\t\t").append("] ");
        return sb.toString();
    }
}
