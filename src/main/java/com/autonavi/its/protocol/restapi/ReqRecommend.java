/*
 * Builds a personalized recommendation request for a location and parses the reply into up to four
 * detail objects: traffic event, traffic status, bus event and weather. The constructor checks the
 * coordinates and adds key, source, an encoded device identifier, adcode, location and a
 * pipe-joined list of data types, then attaches an adiu value when one is stored. The constructor
 * without data types requests all three type constants. dealBusinessData reads status and, on
 * success, hands the results array to parserFactory, which fills the detail field matching each
 * entry's type.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;
import android.util.Base64;

import com.autonavi.adiu.AdiuManager;
import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.BusDetail;
import com.autonavi.its.protocol.model.TrafficDetail;
import com.autonavi.its.protocol.model.TrafficStatusDetail;
import com.autonavi.its.protocol.model.WeatherDetail;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性化推荐 <br>
 * Request
 * 
 */
public class ReqRecommend extends BaseRequest {

	/** 获取路段路况事件或者路段路况状态 */
	public static final String REQ_TYPE_TRAFFIC_EVENT_OR_TRAFFIC_STATUS = "1";
	/** 请求公交事件 */
	public static final String REQ_TYPE_BUS_EVENT = "2";
	/** 请求天气事件 */
	public static final String REQ_TYPE_WEATHER_EVENT = "3";
	
	public static final String URL = "https://restapi.amap.com/v3/lbp/recommend?";
	public static final String TYPE = "ReqRecommend";

	/**
	 * setUserKey and getUserKey are overridden here, so this class keeps its key in this field.
	 */
	public String mUserKey;// 开发者Key
	public double mLongitude;// 当前地点经度坐标
	public double mLatitude;// 当前地点纬度坐标
	public String mADCode;// 城市编码
	public String[] mDataTypes;// 请求的服务类型

	public TrafficDetail mTrafficDetail;
	public TrafficStatusDetail mTrafficStatusDetail;
	public BusDetail mBusDetail;
	public WeatherDetail mWeatherDetail;

	/**
	 * Each array entry is routed by its type field, compared case-insensitively; unknown types are
	 * ignored, and when two entries share a type the later one overwrites the earlier.
	 */
	private void parserFactory(JSONArray array) {
		int size = array.length();
		JSONObject obj = null;
		for (int i = 0; i < size; i++) {
			obj = array.optJSONObject(i);
			if ("TRAFFIC_EVENT".equalsIgnoreCase(obj.optString("type"))) {
				mTrafficDetail = TrafficDetail.parser(obj);
			} else if ("TRAFFIC_STATUS".equalsIgnoreCase(obj.optString("type"))) {
				mTrafficStatusDetail = TrafficStatusDetail.parser(obj);
			} else if ("BUS_EVENT".equalsIgnoreCase(obj.optString("type"))) {
				mBusDetail = BusDetail.parser(obj);
			} else if ("WEATHER_EVENT".equalsIgnoreCase(obj.optString("type"))) {
				mWeatherDetail = WeatherDetail.parser(obj);
			}
		}
	}

	/**
	 *
	 * @param key
	 *            开发者Key
	 * @param source
	 *            开发者访问URL时需要加上该字段标识调用渠道
	 * @param cityCode
	 *            城市编码
	 * @param longitude
	 *            当前地点经度坐标
	 * @param latitude
	 *            当前地点纬度坐标
	 * @param reqDataTypes
	 *            根据请求的服务类型返回数据
	 */
	public ReqRecommend(String key, String source, String cityCode,
                        double longitude, double latitude, String... reqDataTypes) {
		// Invalid coordinates are rejected before any field or parameter is set.
		if(!Util.isLongLatiValid(longitude, latitude)) {
			throw new IllegalArgumentException("Invalid longitude or latitude");
		}

		setUserKey(key);
		setADCode(cityCode);
		setLongitude(longitude);
		setLatitude(latitude);
		setDataTypes(reqDataTypes);

		addParams("key", getUserKey());
		addSource(source);
		try {
			// The identifier from Util.getIMEI is encoded as UTF-8 bytes, then as Base64 without
			// line breaks, and sent as diu; if the encoding is unsupported, the diu parameter is
			// left out.
			byte[] diu = Base64.encode(Util
					.getIMEI(RequestManager.mContext).getBytes("utf-8"),
					Base64.NO_WRAP);
			addParams("diu", new String(diu, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		addParams("adcode", getADCode());
		// Both coordinates go through Util.formatDouble6 and are joined longitude first, separated
		// by a comma.
		addParams("location",  Util.formatDouble6(longitude) + "," 
				+ Util.formatDouble6(latitude));

		// Each getDataTypes call returns a fresh copy, or an empty array when none were given, in
		// which case datatypes is omitted; the types are joined with |, so "1","2","3" becomes
		// 1|2|3.
		if (getDataTypes() != null && getDataTypes().length > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < getDataTypes().length; i++) {
				buffer.append(getDataTypes()[i]);
				if (i != getDataTypes().length - 1) {
					buffer.append("|");
				}
			}
			addParams("datatypes", buffer.toString());
		}
		// The stored adiu is loaded first and sent if present; otherwise asyncGetAdiu is called
		// with the key, and this request carries no adiu parameter.
		AdiuManager.getInstance(RequestManager.mContext).initAdiuFromStorage();
		String adiu = AdiuManager.getInstance(RequestManager.mContext).getAdiu();
		if(!TextUtils.isEmpty(adiu)) {
			addParams("adiu", adiu);
		} else {
			AdiuManager.getInstance(RequestManager.mContext).asyncGetAdiu(true, key);
		}
	}

	/**
	 * 
	 * @param key
	 *            开发者Key
	 * @param source
	 *            开发者访问URL时需要加上该字段标识调用渠道
	 * @param cityCode
	 *            城市编码
	 * @param longitude
	 *            当前地点经度坐标
	 * @param latitude
	 *            当前地点纬度坐标
	 */
	public ReqRecommend(String key, String source, String cityCode,
                        double longitude, double latitude) {
		// Requests all three data types, giving datatypes=1|2|3.
		this(key, source, cityCode, longitude, latitude,
				REQ_TYPE_TRAFFIC_EVENT_OR_TRAFFIC_STATUS, REQ_TYPE_BUS_EVENT,
				REQ_TYPE_WEATHER_EVENT);
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public void setUserKey(String userKey) {
		mUserKey = userKey;
	}

	@Override
	public String getUserKey() {
		return mUserKey;
	}

	private void setADCode(String adcode) {
		mADCode = adcode;
	}

	public String getADCode() {
		return mADCode;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	private void setDataTypes(String[] reqTypes) {
		mDataTypes = reqTypes;
	}

	/**
	 * Returns a copy so callers cannot alter the stored array; null becomes an empty array.
	 */
	public String[] getDataTypes() {
		if (mDataTypes == null)
			return new String[0];
		return mDataTypes.clone();
	}

	private void setTrafficDetail(TrafficDetail trafficDetail) {
		mTrafficDetail = trafficDetail;
	}

	public TrafficDetail getTrafficDetail() {
		return mTrafficDetail;
	}

	private void setTrafficStatusDetail(TrafficStatusDetail trafficstatusDetail) {
		mTrafficStatusDetail = trafficstatusDetail;
	}

	public TrafficStatusDetail getTrafficStatusDetail() {
		return mTrafficStatusDetail;
	}

	private void setBusDetail(BusDetail busDetail) {
		mBusDetail = busDetail;
	}

	public BusDetail getBusDetail() {
		return mBusDetail;
	}

	private void setWeatherDetail(WeatherDetail weatherDetail) {
		mWeatherDetail = weatherDetail;
	}

	public WeatherDetail getWeatherDetail() {
		return mWeatherDetail;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public void dealBusinessData(String result) {
		// The result argument is not read here; the stored response content is parsed instead, and
		// empty content marks failure and sets a fixed failure message.
		if (TextUtils.isEmpty(getResponseContent())) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}
		JSONObject object = null;
		try {
			object = new JSONObject(getResponseContent());
			// A missing status defaults to -1 and counts as failure.
			int _status = object.optInt("status", -1);
			setIsBusinessSuccess(_status == 1 || _status == 7);// 状态码1或7均视为成功
			setMsg(object.optString("info"));
			if (isBusinessSuccess()) {
				JSONArray _resultsArray = object.optJSONArray("results");
				// Detail fields stay null for any type the results array does not contain.
				if (_resultsArray != null) {
					parserFactory(_resultsArray);
				}
			}

		} catch (JSONException e) {
			setException(e);
			setIsBusinessSuccess(false);
		}
	}
}
