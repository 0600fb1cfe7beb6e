/*
 * Holds a polygon as a list of coordinates and converts between polygons and a "|"-separated
 * string of them. The points within each polygon are turned into and out of text by Coordinate's
 * string helpers.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 面对象
 */
public class Polygon {
	/** 区域坐标集 */
	public List<Coordinate> mPoints;

	/**
	 * Puts "|" between polygons, the same separator that parserArray splits on. Null or empty
	 * input gives "".
	 */
	public static String arrayToProtocolString(List<Polygon> avoidPolygons) {
		if (avoidPolygons == null || avoidPolygons.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		int len = avoidPolygons.size();
		for (int i = 0; i < len; i++) {
			Polygon p = avoidPolygons.get(i);
			sb.append(Coordinate.arrayToProtocolString(p.getPoints()));

			if (i != len - 1) {
				sb.append("|");
			}

		}

		return sb.toString();
	}

	/**
	 * A list of more than 16 points is cut to its first 16 in a new list. A list of 16 or fewer
	 * points, or null, is used directly, so the polygon shares the caller's list and sees later
	 * changes to it.
	 */
	public static Polygon getAvoidPolygons(List<Coordinate> points) {
		List<Coordinate> list = new ArrayList<>();
		// 最多保留前16个点
		if (points != null && points.size() > 16) {
			list.clear();
			list.addAll(points.subList(0, 16));
		} else {
			list = points;
		}

		Polygon polygon = new Polygon(list);
		return polygon;
	}

	public Polygon(List<Coordinate> points) {
		mPoints = points;
	}

	public static Polygon parser(String areaStr) {
		List<Coordinate> pointList = Coordinate.parserArray(areaStr);
		if (pointList == null) {
			return null;
		}

		return new Polygon(pointList);
	}

	/**
	 * 字符串转换为多边形列表
	 * 
	 * @param areaArrayStr
	 *            格式："经度,纬度;经度,纬度;...|经度,纬度;经度,纬度;..."，多边形之间以"|"分隔
	 */
	public static List<Polygon> parserArray(String areaArrayStr) {
		if(TextUtils.isEmpty(areaArrayStr)) {
			return null;
		}
		
		// The pipe is escaped because split takes a regular expression. Segments for which parser
		// returns null are dropped, so the result can be shorter than the segment count.
		String[] areaStrArray = areaArrayStr.split("\\|");

		int len = areaStrArray.length;
		// 多边形分割数量，多个边界轮廓
		List<Polygon> polygonList = new ArrayList<Polygon>();
		for (int i = 0; i < len; i++) {
			Polygon polygon = parser(areaStrArray[i]);
			if (polygon != null) {
				polygonList.add(polygon);
			}
		}

		return polygonList;
	}

	private void setPoints(List<Coordinate> points) {
		mPoints = points;
	}

	public List<Coordinate> getPoints() {
		return mPoints;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("\n\t\t\t\t\t\t\t\t" + "区域坐标集" + ":[");

		String points = "\n     \t\t\t\t\t\t\t\t";
		sb.append(points).append(getPoints());

		sb.append("\n" + "\t\t\t\t\t\t\t\t" + "] ");

		return sb.toString();
	}
}
