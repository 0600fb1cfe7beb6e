/*
 * Holds a point with an address and a type code taken from three constants, and turns lists of
 * points into pipe-joined strings. getPointsLoc and getPointsType walk the same list in the same
 * order, so the n-th location and the n-th type describe the same point. mType starts as
 * TYPE_CURRENT_GPS, and setType refuses any value outside the three constants.
 */
package com.autonavi.its.protocol.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Point extends Coordinate {
	/** 当前GPS点 */
	public static final int TYPE_CURRENT_GPS = 0;
	/** 手动点 */
	public static final int TYPE_MANUAL = 1;
	/** POI点 */
	public static final int TYPE_POI = 2;

	/** 地址 */
	public String mAddress;

	/** 类型 */
	public int mType = TYPE_CURRENT_GPS;

	/**
	 * Joins "longitude,latitude" pairs with "|" and adds no trailing separator. Two points give
	 * "lon1,lat1|lon2,lat2" and an empty list gives an empty string. A null list throws
	 * NullPointerException at size().
	 */
	public static String getPointsLoc(List<Point> points) {
		StringBuffer buffer = new StringBuffer();
		int len = points.size();
		for (int i = 0; i < len; i++) {
			buffer.append(formatDouble6(points.get(i).getLongitude()));
			buffer.append(",");
			buffer.append(formatDouble6(points.get(i).getLatitude()));
			if (i < len - 1) {
				buffer.append("|");
			}
		}

		return buffer.toString();
	}

	/**
	 * Uses the same layout as getPointsLoc but with type codes. For example, a GPS point followed
	 * by a POI point gives "0|2".
	 */
	public static String getPointsType(List<Point> points) {
		StringBuffer buffer = new StringBuffer();
		int len = points.size();
		for (int i = 0; i < len; i++) {
			buffer.append(points.get(i).getType());
			if (i < len - 1) {
				buffer.append("|");
			}
		}

		return buffer.toString();
	}

	public Point(Coordinate coordinate, String address) {
		super(coordinate.getLongitude(), coordinate.getLatitude());
		mAddress = address;
	}

	/**
	 * 点
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param address
	 *            地址
	 */
	public Point(double longitude, double latitude, String address) {
		super(longitude, latitude);
		mAddress = address;
	}

	public Point() {

	}

	public Point(double longitude, double latitude) {
		super(longitude, latitude);
	}

	private Point setAddress(String address) {
		mAddress = address;
		return this;
	}

	public String getAddress() {
		return mAddress;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Throws IllegalArgumentException for anything other than 0, 1 or 2, so this setter never
	 * stores another value. Returns this so calls can be chained.
	 */
	public Point setType(int type) {
		if (type != TYPE_CURRENT_GPS && type != TYPE_MANUAL && type != TYPE_POI) {
			throw new IllegalArgumentException("Point type not valid!");
		}

		mType = type;
		return this;
	}

	/**
	 * Produces {"type": mType, "coors": [longitude, latitude]}, with longitude first.
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", mType);
		JSONArray coors = new JSONArray();
		coors.put(getLongitude());
		coors.put(getLatitude());
		obj.put("coors", coors);
		return obj;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("地点[");

		sb.append(" 经度:" + getLongitude());

		sb.append(" 纬度:" + getLatitude());

		sb.append(" 地址:" + getAddress());

		sb.append("]");

		return sb.toString();
	}
}
