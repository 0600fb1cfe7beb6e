/*
 * Builds a realtime bus query for lines near a longitude and latitude, and parses the reply into a
 * NearbyLines object. The constructor stores the coordinates and then adds key, lon, lat and a
 * fixed appfrom parameter. dealBusinessData fills mNearbyLines, which getNearbyLines returns.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.realtimebus.NearbyLines;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时公交查询：查询附近
 * 
 */
public class ReqRealtimeNearbyLines extends BaseRequest {

	public static final String URL = "https://aisle.amap.com/ws/mapapi/realtimebus/search/nearby_lines?";
	public static final String TYPE = "ReqRealtimeNearbyLines";

	public double mLongitude;// 经度
	public double mLatitude;// 纬度
	/**
	 * Stays null unless a successful reply carries a data object.
	 */
	public NearbyLines mNearbyLines;

	public ReqRealtimeNearbyLines(String userKey, double longitude, double latitude) {
		setUserKey(userKey);
		setLongitude(longitude);
		setLatitude(latitude);

		addParams("key", getUserKey());
		addParams("lon", getLongitude());
		addParams("lat", getLatitude());
		addParams("appfrom", "amap");
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public void dealBusinessData(String data) {
		if(TextUtils.isEmpty(data)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}
		try {
			JSONObject object = new JSONObject(data);
			// code 1 means success; a missing code defaults to -1, so the reply counts as failed
			// and data is never read.
			setIsBusinessSuccess(object.optInt("code", -1) == 1);
			setMsg(object.optString("message"));
			if(isBusinessSuccess()) {
				JSONObject obj = object.optJSONObject("data");
				if(obj != null) {
					setNearbyLines(NearbyLines.parser(obj));
				}
			}
		} catch (JSONException e) {
			setException(e);
			setIsBusinessSuccess(false);
		}
	}

	@Override
	public String getType() {
		return TYPE;
	}

	private void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	private void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	private void setNearbyLines(NearbyLines lines) {
		mNearbyLines = lines;
	}

	public NearbyLines getNearbyLines() {
		return mNearbyLines;
	}

}
