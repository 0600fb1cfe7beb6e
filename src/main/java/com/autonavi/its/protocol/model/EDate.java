/*
 * Holds a date string (yyyyMMdd) and a time string (HHmmss) that the constructor validates
 * together. Both must be present and parse as one "yyyyMMdd HHmmss" value in the default locale
 * and time zone, and that moment must not lie before now. getCurrentData formats the current day
 * with the date-only pattern.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import common.util.text.builder.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 * 时间 以及 日期
 *
 * </pre>
 */
public class EDate {

	public static final String DATE_TIME_FORMAT = "yyyyMMdd HHmmss";

	public static final String DATA_FORMAT = "yyyyMMdd";
	/** yyyyMMdd */
	public String mDate;// yyyyMMdd
	/** HHmmss */
	public String mTime;// HHmmss

	private void setDate(String date) {
		mDate = date;
	}

	private void setTime(String time) {
		mTime = time;
	}

	public EDate(String date, String time) throws ParseException {
		if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
			throw new IllegalArgumentException("Date value or time value not set!");
		}
		// Joined with a single space so the text matches DATE_TIME_FORMAT.
		String dateTimeStr = StringUtils.join(date, " ", time);
		SimpleDateFormat sf = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
		// Text that does not fit the pattern throws ParseException; SimpleDateFormat is lenient by
		// default, so out-of-range fields roll over instead of failing.
		Date startTime = sf.parse(dateTimeStr);
		Calendar c = Calendar.getInstance();
		Date nowTime = c.getTime();
		// Only moments strictly earlier than now are refused; the check uses the device clock.
		if (startTime.before(nowTime)) {
			throw new IllegalArgumentException("(Date + time) can't before now!");
		}
		// Fields are set only after every check has passed.
		setDate(date);
		setTime(time);
	}

	/**
	 * 获取当前日期 格式为 yyyyMMdd
	 */
	public static String getCurrentData() {
		Calendar c = Calendar.getInstance();
		Date nowTime = c.getTime();
		// A new formatter on each call means no SimpleDateFormat state is shared between threads.
		SimpleDateFormat f = new SimpleDateFormat(DATA_FORMAT, Locale.getDefault());
		return f.format(nowTime);
	}


	/**
	 * 获取 yyyyMMdd
	 *
	 * @return yyyyMMdd
	 */
	public String getDate() {
		return mDate;
	}

	/**
	 * 获取 HHmmss
	 *
	 * @return HHmmss
	 */
	public String getTime() {
		return mTime;
	}



}
