/*
 * Builds a realtime bus query for a line and station, and parses the reply into bus lists. The
 * constructor stores each argument through its setter and then registers the query parameters, so
 * the parameters are fixed at construction; later setter calls change the fields but not what was
 * registered. getUrl and getType identify the request. dealBusinessData turns the response text
 * into the bus list and the nearest-bus list, which callers read through getNearestBuses.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.realtimebus.Bus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时公交查询 <br>
 * Reqeust
 * 
 */
public class ReqRealtimeBusLineStation extends BaseRequest {

	public static final String URL = "https://aisle.amap.com/ws/mapapi/realtimebus/linestation/?";
	public static final String TYPE = "ReqRealtimeBusLineStation";

	public String mLines;// 公交线路名
	public String mStations;// 公交站点名
	public String mAdcode;// 公交站具体的行政区信息
	public Coordinate mCoordinate;// 公交站点中心坐标
	public boolean mNeedNotDepart = false;// 是否需要返回尚未发车的公交
	public boolean mNeedBusStatus = false;// 是否需要返回公交车位置信息
	/**
	 * Starts as an empty list and is replaced only when a successful reply carries a buses array.
	 */
	public List<Bus> mBuses = new ArrayList<Bus>();
	/**
	 * Stays null unless a successful reply contains a buses array; it is derived from mBuses by
	 * Bus.getNearestBuses.
	 */
	public List<Bus> mNearestBuses = null;// 离所给的站点最近的公交车信息数组

	public ReqRealtimeBusLineStation(String userKey, String lines,
			String stations, String adcode, Coordinate coordinate,
			boolean needNotDepart, boolean needBusStatus) {
		setUserKey(userKey);
		setLines(lines);
		setStations(stations);
		setAdcode(adcode);
		setCoordinate(coordinate);
		setNeedNotDepart(needNotDepart);
		setNeedBusStatus(needBusStatus);

		addParams("key", getUserKey());
		addParams("lines", getLines());
		addParams("stations", getStations());
		// adcode and xy are optional: adcode is sent only when non-empty and xy only when a
		// coordinate was given, while lines and stations are always added, even when null or
		// empty.
		if (!Util.isEmpty(getAdcode())) {
			addParams("adcode", getAdcode());
		}
		if (coordinate != null) {
			addParams("xy", coordinate.getProtocolString());
		}
		// count is fixed at 1, and the two flags are encoded differently: need_not_depart as the
		// text true or false, need_bus_status as 1 or 0, so both flags true give
		// need_not_depart=true and need_bus_status=1.
		addParams("count", 1);
		addParams("need_not_depart", isNeedNotDepart() ? "true" : "false");
		addParams("need_bus_status", isNeedBusStatus() ? 1 : 0);
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public void dealBusinessData(String data) {
		// An empty or null reply marks the request failed and replaces the response content with a
		// fixed failure message, without any parsing.
		if (TextUtils.isEmpty(data)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}
		try {
			JSONObject object = new JSONObject(data);
			// Success means the code field equals 1; a missing code defaults to -1 and so counts
			// as failure, which skips the buses parsing.
			setIsBusinessSuccess(object.optInt("code", -1) == 1);
			setMsg(object.optString("message"));
			if (isBusinessSuccess()) {
				JSONArray array = object.optJSONArray("buses");
				if (array != null) {
					setBuses(Bus.parserArray(array));
					setNearestBuses(Bus.getNearestBuses(getBuses()));
				}
			}
		} catch (JSONException e) {
			// Malformed JSON records the exception and marks the request failed.
			setException(e);
			setIsBusinessSuccess(false);
		}
	}

	@Override
	public String getType() {
		return TYPE;
	}

	private void setNearestBuses(List<Bus> nearestBuses) {
		mNearestBuses = nearestBuses;
	}

	private void setBuses(List<Bus> buses) {
		mBuses = buses;
	}

	private List<Bus> getBuses() {
		return mBuses;
	}

	public String getLines() {
		return mLines;
	}

	public String getStations() {
		return mStations;
	}

	public String getAdcode() {
		return mAdcode;
	}

	public Coordinate getCoordinate() {
		return mCoordinate;
	}

	public boolean isNeedNotDepart() {
		return mNeedNotDepart;
	}

	public boolean isNeedBusStatus() {
		return mNeedBusStatus;
	}

	public List<Bus> getNearestBuses() {
		return mNearestBuses;
	}

	public void setLines(String lines) {
		mLines = lines;
	}

	public void setStations(String stations) {
		mStations = stations;
	}

	public void setAdcode(String adcode) {
		mAdcode = adcode;
	}

	public void setCoordinate(Coordinate coordinate) {
		mCoordinate = coordinate;
	}

	public void setNeedNotDepart(boolean needNotDepart) {
		mNeedNotDepart = needNotDepart;
	}

	public void setNeedBusStatus(boolean needBusStatus) {
		mNeedBusStatus = needBusStatus;
	}
}
