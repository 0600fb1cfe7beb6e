/*
 * Builds a vehicle restriction-number query, located either by coordinates or by city code and
 * optionally for a given date, and parses the restriction number from the reply. All shorter
 * constructors delegate to the five-argument one. The city-code forms pass DEFAULT_COORDINATE for
 * both coordinates to mean no location, and the coordinate forms pass an empty city code.
 * dealBusinessData reads errcode and, on success, stores data.number for getRestrictionNumber.
 */
package com.autonavi.its.protocol.restapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqRestrictionNumber extends BaseRequest {

	public static final String TYPE = "ReqRestrictionNumber";
	public static final String URL = "https://restapi.amap.com/v4/traffic/restriction/number?";

	/**
	 * Sentinel -1 for an absent coordinate; it lets the constructor skip the coordinate validity
	 * check.
	 */
	public static final int DEFAULT_COORDINATE = -1;

	public String mCityCode;// 城市编码
	public Date mDate;
	public String mRestrictionNumber;
	public double mLongitude;
	public double mLatitude;

	@SuppressLint("SimpleDateFormat")
	public ReqRestrictionNumber(String key, double longitude, double latitude, String cityCode,
			Date date) {
		// Validation is skipped when either coordinate equals -1, so a request built from a city
		// code passes; any other invalid pair throws before fields are set.
		if(DEFAULT_COORDINATE != longitude
				&& DEFAULT_COORDINATE != latitude
				&& !Util.isLongLatiValid(longitude, latitude)) {
			throw new IllegalArgumentException("Invalid longitude or latitude");
		}

		setUserKey(key);
		mLongitude = longitude;
		mLatitude = latitude;
		mCityCode = cityCode;
		mDate = date;

		addParams("key", getUserKey());
		// location is sent only when both rounded coordinates are positive, so the -1 sentinel,
		// zero and negative values omit it; for example 116.397428,39.90923 is sent but -1,-1 is
		// not.
		if(Coordinate.formatDouble6(mLongitude) > 0 &&
				Coordinate.formatDouble6(mLatitude) > 0) {
			addParams("location", Coordinate.formatDouble6(mLongitude) + "," +
					Coordinate.formatDouble6(mLatitude));
		}

		// The empty string passed by the coordinate constructors fails this check, so adcode is
		// omitted for them.
		if (!TextUtils.isEmpty(getCityCode())) {
			addParams("adcode", getCityCode());
		}
		// Without a date, no date parameter is sent; getDate returns a copy, so formatting leaves
		// mDate untouched.
		if (getDate() != null) {
			// The date is sent as year-month-day, formatted with ASCII digits.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.US);
			addParams("date", dateFormat.format(getDate()));
		}
	}

	/**
	 * 
	 * @param key
	 *            开发者访问Key
	 * @param longitude
	 *            当前经度
	 * @param latitude
	 *            当前纬度
	 */
	public ReqRestrictionNumber(String key, double longitude, double latitude) {
		this(key, longitude, latitude, "", null);
	}

	/**
	 * 
	 * @param key
	 *            开发者访问Key
	 * @param longitude
	 *            当前经度
	 * @param latitude
	 *            当前纬度
	 * @param date
	 *            查询时间
	 */
	public ReqRestrictionNumber(String key, double longitude, double latitude,
			Date date) {
		this(key, longitude, latitude, "", date);
	}

	/**
	 * 
	 * @param key
	 *            开发者访问Key
	 * @param adCode
	 *            查询的城市的城市编码
	 */
	public ReqRestrictionNumber(String key, String adCode) {
		this(key, DEFAULT_COORDINATE, DEFAULT_COORDINATE, adCode, null);
	}

	/**
	 * 
	 * @param key
	 *            开发者访问Key
	 * @param adCode
	 *            查询的城市的城市编码
	 * @param date
	 *            查询时间
	 */
	public ReqRestrictionNumber(String key, String adCode, Date date) {
		this(key, DEFAULT_COORDINATE, DEFAULT_COORDINATE, adCode, date);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getUrl() {
		return URL;
	}

	private void setCityCode(String cityCode) {
		mCityCode = cityCode;
	}

	public String getCityCode() {
		return mCityCode;
	}

	private void setDate(Date date) {
		mDate = date;
	}

	/**
	 * Returns a copy so callers cannot change the stored date.
	 */
	public Date getDate() {
		if (mDate == null)
			return null;
		return (Date) mDate.clone();
	}

	private void setRestrictionNumber(String restrictionNumber) {
		mRestrictionNumber = restrictionNumber;
	}

	public String getRestrictionNumber() {
		return mRestrictionNumber;
	}

	private void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	private void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	@Override
	public void dealBusinessData(String data) {
		if (TextUtils.isEmpty(data)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}

		JSONObject object = null;
		try {
			object = new JSONObject(data);
			// errcode 0 means success, unlike the code 1 rule of the bus requests; a missing
			// errcode defaults to -1 and fails, and the code is also kept through setCode.
			setCode(object.optInt("errcode", -1));
			setIsBusinessSuccess(getCode() == 0);
			setMsg(object.optString("errmsg"));
			if (isBusinessSuccess()) {
				JSONObject obj = object.optJSONObject("data");
				// mRestrictionNumber stays null when the reply has no data object; optString
				// yields an empty string when number is absent.
				if (obj != null)
					setRestrictionNumber(obj.optString("number"));
			}
		} catch (JSONException e) {
			setException(e);
			setIsBusinessSuccess(false);
		}
	}
}
