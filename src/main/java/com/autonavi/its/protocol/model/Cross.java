/*
 * Intersection model that extends Coordinate with a name, a distance and a direction. parser reads
 * flat longitude and latitude keys. parserRest instead reads first_name/second_name and a
 * "lng,lat" location string. Both need a non-null json and leave missing numbers as NaN from
 * optDouble.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import org.json.JSONObject;

public class Cross extends Coordinate  {

	/** 名称 */
	public String mName;
	/** 距离 */
	public double mDistance;
	/** 路口方向 */
	public String mDirection;

	public static Cross parser(JSONObject json) {
		Cross c = new Cross();
		// Missing string keys become "" and missing numeric keys become NaN.
		c.mName = json.optString("name");
		c.mDistance = json.optDouble("distance");
		c.mDirection = json.optString("direction");
		c.setLongitude(json.optDouble("longitude"));
		c.setLatitude(json.optDouble("latitude"));
		return c;
	}


	public static Cross parserRest(JSONObject json) {
		Cross c = new Cross();
		// The two names are joined by one space, so "A" and "B" give "A B", and two missing names
		// give a single space.
		c.mName = json.optString("first_name") + " " + json.optString("second_name");
		c.mDistance = json.optDouble("distance");
		c.mDirection = json.optString("direction");
		String loaction = json.optString("location");
		// An empty location leaves both coordinates at 0.
		if (!Util.isEmpty(loaction)) {
			// The location must hold a comma with a number on each side, or parsing throws; the
			// values are not rounded, unlike in Coordinate.parserProtocolString.
			String[] loactionInfo = loaction.split(",");
			c.setLongitude(Double.parseDouble(loactionInfo[0]));
			c.setLatitude(Double.parseDouble(loactionInfo[1]));
		}
		return c;
	}

	private void setDirection(String direction) {
		mDirection = direction;
	}

	private void setDistance(double distance) {
		mDistance = distance;
	}

	private void setName(String name) {
		mName = name;
	}

	public String getDirection() {
		return mDirection;
	}

	public double getDistance() {
		return mDistance;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String toString() {
		StringBuffer b = StringUtils.newBuffer("\n");
		b.append(" [Cross :");
		b.append(StringUtils.newBuilder("\n  ").append("name: ").append(getName()).toString());
		b.append("\n  ").append("distance:" + getDistance());
		b.append("\n  ").append("direction:" + getDirection());
		b.append("\n  ").append("longitude:" + getLongitude());
		b.append("\n  ").append("latitude:" + getLatitude());
		b.append("\n  ").append("]");
		return b.toString();
	}
}
