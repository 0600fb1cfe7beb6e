/*
 * Builds a public transit route request. The four-argument constructor delegates to the full one,
 * which checks both endpoints, stores the arguments and adds query parameters. Along the way it
 * turns the start date and the hour and minute into date and time strings. dealBusinessData then
 * parses the JSON reply into a status code, a success flag, a message and, on success, the transit
 * route.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.direction.TRoute;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交查询
 * 
 * 
 */
public class ReqDirectionTransit extends BaseRequest {

	public final static String TYPE = "ReqDirectionTransit";

	public final static String URL = "https://restapi.amap.com/v3/direction/transit/integrated?";

	/**
	 * 最快捷模式
	 */
	public final static int TRANSFER_STRATEGY_FASTEST = 0;
	/**
	 * 最经济模式
	 */
	public final static int TRANSFER_STRATEGY_LEAST_COST = 1;
	/**
	 * 最少换乘模式
	 */
	public final static int TRANSFER_STRATEGY_LEAST_TRANFER = 2;
	/**
	 * 最少步行模式
	 */
	public final static int TRANSFER_STRATEGY_LEAST_WALKING = 3;
	/**
	 * 不坐地铁模式
	 */
	public final static int TRANSFER_STRATEGY_DONT_TAKE_SUBWAY = 5;

	/**
	 * 设置起点,终点
	 * 
	 * @param userKey
	 * @param startPoint
	 *            起点
	 * @param endPoint
	 *            终点
	 * @param startCity
	 *            起点所在城市名称或城市编码
	 * @param endCity
	 *            终点所在城市名称或城市编码
	 * @param needDetail
	 *            是否需要详情
	 * @param strategy
	 *            导航策略
	 * @param withNight
	 *            是否计算夜班车
	 * @param startDate
	 *            起始日期
	 * @param hour
	 *            小时
	 * @param minuter
	 *            分钟
	 */
	public ReqDirectionTransit(String userKey, Coordinate startPoint,
			Coordinate endPoint, String startCity, String endCity,
			boolean needDetail, final int strategy, boolean withNight,
			Date startDate, int hour, int minuter) {
		// Throws before any field is set or any parameter is added.
		if (!Util.isCoordinateValid(startPoint) || !Util.isCoordinateValid(endPoint)) {
			throw new IllegalArgumentException("Invalid startPoint or endPoint!");
		}
		
		setUserKey(userKey);
		setStartPoint(startPoint);
		setEndPoint(endPoint);
		setCity(startCity);
		setDestiCity(endCity);
		setNeedDetail(needDetail);
		setStrategy(strategy);
		setConsiderNight(withNight);
		setStartDate(startDate);
		setHour(hour);
		setMinute(minuter);
		
		addParams("key", getUserKey());
		addParams("origin", getStartPoint().getProtocolString());
		addParams("destination", getEndPoint().getProtocolString());

		if (!TextUtils.isEmpty(startCity)) {
			addParams("city", startCity);
		}

		if (!TextUtils.isEmpty(endCity)) {
			addParams("cityd", endCity);
		}

		// Extensions is always sent, as all or base, and nightflag is always sent as 1 or 0.
		if (needDetail) {
			addParams("extensions", "all");
		} else {
			addParams("extensions", "base");
		}

		if (isValidStrategy(strategy)) {
			// Values that isValidStrategy rejects, such as 4 or -1, send no strategy; the stored
			// mStrategy still keeps them.
			addParams("strategy", strategy);
		}

		if (withNight) {
			addParams("nightflag", 1);
		} else {
			addParams("nightflag", 0);
		}

		if (startDate != null) {
			// Formats with ASCII digits in the default time zone, for example 2024 March 5 as
			// 2024-03-05.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.US);
			Date sendDate = startDate;
			// Hour 24 is treated as midnight at the end of the given day, so the date moves
			// forward one day: 5 March with hour 24 and minute 10 sends the date of 6 March and
			// time 00:10.
			if (hour == 24 && minuter >= 0 && minuter <= 59) {
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(startDate);
				dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
				sendDate = dateCalendar.getTime();
			}
			addParams("date", dateFormat.format(sendDate));
		}
		
		// Any hour from 0 to 24 with a minute from 0 to 59 sends a time, and -1 skips it. The
		// lenient calendar rolls hour 24 over to 00, and only HH:mm of the current day's calendar
		// is formatted.
		if (hour >= 0 && hour <= 24 && minuter >= 0 && minuter <= 59) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.US);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minuter);
			Date cTime = calendar.getTime();
			addParams("time", sdf.format(cTime));
		}

	}

	/**
	 * 设置起点、终点和城市
	 * @param userKey
	 * @param startPoint	
	 * @param endpoint		
	 * @param city
	 */
	public ReqDirectionTransit(String userKey, Coordinate startPoint, Coordinate endpoint,
			String city) {
		// Strategy -1, a null date and hour -1 send no strategy, date or time; the empty end city
		// skips cityd, and detail and night flags send base and 0.
		this(userKey, startPoint, endpoint, city, "",false, -1, false, null, -1, -1);
	}


	private boolean isValidStrategy(int strategy) {

		// Only 0, 1, 2, 3 and 5 are accepted; 4 and negative values return false.
		if (strategy == TRANSFER_STRATEGY_FASTEST
				|| strategy == TRANSFER_STRATEGY_LEAST_COST
				|| strategy == TRANSFER_STRATEGY_LEAST_TRANFER
				|| strategy == TRANSFER_STRATEGY_LEAST_WALKING
				|| strategy == TRANSFER_STRATEGY_DONT_TAKE_SUBWAY) {
			return true;
		}
		return false;
	}

	public Coordinate getStartPoint() {
		return mStartPoint;
	}

	private void setStartPoint(Coordinate startPoint) {
		this.mStartPoint = startPoint;
	}

	public Coordinate getEndPoint() {
		return mEndPoint;
	}

	private void setEndPoint(Coordinate endPoint) {
		this.mEndPoint = endPoint;
	}

	public TRoute getRoute() {
		return mRoute;
	}

	private void setRoute(TRoute route) {
		this.mRoute = route;
	}

	public boolean needDetail() {
		return this.mNeedDetail;
	}

	private void setNeedDetail(boolean needDetail) {
		this.mNeedDetail = needDetail;
	}

	public String getCity() {
		return mCity;
	}

	private void setCity(String city) {
		this.mCity = city;
	}

	public int getStrategy() {
		return mStrategy;
	}

	private void setStrategy(int strategy) {
		this.mStrategy = strategy;
	}

	public boolean considerNight() {
		return this.mConsiderNight;
	}

	private void setConsiderNight(boolean considerNight) {
		this.mConsiderNight = considerNight;
	}

	public Date getStartDate() {
		if(mStartDate == null){
			return null;
		}
		// Returns a clone so callers cannot change the stored date through this getter, though
		// setStartDate keeps the caller's instance itself.
		return (Date) mStartDate.clone();
	}
	private void setStartDate(Date startDate) {
		this.mStartDate = startDate;
	}

	
	public String getDestiCity() {
		return mDestiCity;
	}

	private void setDestiCity(String destiCity) {
		this.mDestiCity = destiCity;
	}
	

	public int getHour() {
		return mHour;
	}

	private void setHour(int hour) {
		this.mHour = hour;
	}

	public int getMinute() {
		return mMinute;
	}

	private void setMinute(int minute) {
		this.mMinute = minute;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public void dealBusinessData(String result) {
		// A null or empty body marks failure with a fixed message; a missing status yields -1,
		// only 1 counts as success, and JSON errors are stored with setException rather than
		// thrown.
		if (TextUtils.isEmpty(result)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}

		try {
			JSONObject json = new JSONObject(result);
			setCode(json.optInt("status", -1));
			setIsBusinessSuccess(getCode() == 1);
			setMsg(json.optString("info"));
			if (isBusinessSuccess()) {
				mRoute = TRoute.parser(json.optJSONObject("route"));
			}
		} catch (JSONException e) {
			setException(e);
			setIsBusinessSuccess(false);
		}
	}



	public Coordinate mStartPoint;
	public Coordinate mEndPoint;
	public boolean mNeedDetail;
	public String mCity;
	public int mStrategy;
	public boolean mConsiderNight;
	public Date mStartDate;
	/**
	 * Both defaults are overwritten by the constructor through setHour and setMinute.
	 */
	public int mHour = -1; // 小时
	public int mMinute = 0; // 分钟
	public String mDestiCity;
	public TRoute mRoute;

}
