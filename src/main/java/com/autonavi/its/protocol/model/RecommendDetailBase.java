/*
 * Parses a JSON object of event-style fields into public string and int fields, then exposes them
 * through plain getters and setters and a multi-line text dump. baseParser reads each key with
 * optString or optInt and passes most strings through filterEmpty, so a literal empty-bracket
 * value becomes an empty string. It hands the location string to Coordinate.parserProtocolString.
 * Until baseParser runs, string fields are null and the two ints are 0; baseToString can be called
 * at any time and prints whatever is held.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import org.json.JSONObject;

public class RecommendDetailBase {
	
	public static final String EMPTY = "";
	/**
	 * Both bracket spellings, with and without an inner space, count as empty content in
	 * filterEmpty.
	 */
	public static final String EMPTY_CONTENT_1 = "[ ]";
	public static final String EMPTY_CONTENT_2 = "[]";
	public static final String TYPE_BUS_EVENT = "BUS_EVENT";
	public static final String TYPE_TRAFFIC_EVENT = "TRAFFIC_EVENT";
	public static final String TYPE_WEATHER_EVENT = "WEATHER_EVENT";
	public static final String TYPE_TRAFFIC_STATUS = "TRAFFIC_STATUS";
	
	public String mType;
	public String mId;
	public String mADCode;
	public String mChildType;
	public String mDesc;
	public String mStartDate;
	public String mStartTime;
	public String mEndDate;
	public String mEndTime;
	public String mIcon;
	public String mBrief;
	public String mContent;
	public Coordinate mLocation;
	public String mSubject;
	public int mReliability;
	public int mEmergency;
	public String mTargetUrl;

	/**
	 * Overwrites every field from o. A key missing from o yields an empty string for a string
	 * field (optString's default) and 0 for the two int fields. o must not be null, because every
	 * key is read from it directly.
	 */
	public void baseParser(JSONObject o) {
		setType(filterEmpty(o.optString("type")));
		setId(filterEmpty(o.optString("id")));
		setADCode(filterEmpty(o.optString("adcode")));
		setChildType(filterEmpty(o.optString("childtype")));
		setDesc(filterEmpty(o.optString("typedesc")));
		setStartDate(filterEmpty(o.optString("startdate")));
		setStartTime(filterEmpty(o.optString("starttime")));
		setEndDate(filterEmpty(o.optString("enddate")));
		setEndTime(filterEmpty(o.optString("endtime")));
		setIcon(filterEmpty(o.optString("icon")));
		setBrief(filterEmpty(o.optString("brief")));
		setContent(filterEmpty(o.optString("content")));
		// The bracket filter runs before parsing, so a location of "[]" reaches
		// Coordinate.parserProtocolString as an empty string.
		setLocation(Coordinate.parserProtocolString(filterEmpty(o.optString("location"))));
		setSubject(filterEmpty(o.optString("subject")));
		// reliability and emergency fall back to 0 when the key is missing or not numeric, so 0
		// cannot be told apart from an absent value.
		setReliability(o.optInt("reliability"));
		setEmergency(o.optInt("emergency"));
		// targeturl is the one string read without filterEmpty, so a "[]" value is stored as it
		// is.
		setTargetUrl(o.optString("targeturl"));
	}

	/**
	 * Maps exactly "[ ]" and "[]" to EMPTY and returns any other value unchanged, null included;
	 * e.g. "[ ]" gives "", while "[x]" stays "[x]".
	 */
	public String filterEmpty(String value) {
		if (EMPTY_CONTENT_1.equals(value) || EMPTY_CONTENT_2.equals(value)) {
			return EMPTY;
		}
		return value;
	}

	/**
	 * Builds one line per field, each starting with a newline and three spaces, in the same order
	 * that baseParser reads them. The location line uses Coordinate's own string form, or "null"
	 * if no location is set.
	 */
	public String baseToString() {
		StringBuffer buf = new StringBuffer();
		buf.append(StringUtils.createBuilder("\n   type: ").append(getType()).toString());
		buf.append("\n   id:" + getId());
		buf.append("\n   adcode:" + getADCode());
		buf.append("\n   childType:" + getChildType());
		buf.append("\n   desc:" + getDesc());
		buf.append("\n   startDate:" + getStartDate());
		buf.append("\n   startTime:" + getStartTime());
		buf.append("\n   endDate:" + getEndDate());
		buf.append("\n   endTime:" + getEndTime());
		buf.append("\n   icon:" + getIcon());
		buf.append("\n   brief:" + getBrief());
		buf.append("\n   content:" + getContent());
		buf.append("\n   location:" + getLocation());
		buf.append("\n   subject:" + getSubject());
		buf.append("\n   reliability:" + getReliability());
		buf.append("\n   emergency:" + getEmergency());
		buf.append("\n   targetUrl:" + getTargetUrl());
		return buf.toString();
	}

	public String getADCode() {
		return mADCode;
	}

	public String getBrief() {
		return mBrief;
	}

	public String getChildType() {
		return mChildType;
	}

	public String getContent() {
		return mContent;
	}

	public String getDesc() {
		return mDesc;
	}

	public int getEmergency() {
		return mEmergency;
	}

	public String getEndDate() {
		return mEndDate;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public String getIcon() {
		return mIcon;
	}

	public String getId() {
		return mId;
	}

	public Coordinate getLocation() {
		return mLocation;
	}

	public int getReliability() {
		return mReliability;
	}

	public String getStartDate() {
		return mStartDate;
	}

	public String getStartTime() {
		return mStartTime;
	}

	public String getSubject() {
		return mSubject;
	}
	
	public String getTargetUrl(){
		return mTargetUrl;
	}

	public String getType() {
		return mType;
	}

	public void setADCode(String value) {
		this.mADCode = value;
	}

	public void setBrief(String value) {
		this.mBrief = value;
	}

	public void setChildType(String value) {
		this.mChildType = value;
	}

	public void setContent(String value) {
		this.mContent = value;
	}

	public void setDesc(String value) {
		this.mDesc = value;
	}

	public void setEmergency(int value) {
		this.mEmergency = value;
	}

	public void setEndDate(String value) {
		this.mEndDate = value;
	}

	public void setEndTime(String value) {
		this.mEndTime = value;
	}

	public void setIcon(String value) {
		this.mIcon = value;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setLocation(Coordinate value) {
		this.mLocation = value;
	}

	public void setReliability(int value) {
		this.mReliability = value;
	}

	public void setStartDate(String value) {
		this.mStartDate = value;
	}

	public void setStartTime(String value) {
		this.mStartTime = value;
	}

	public void setSubject(String value) {
		this.mSubject = value;
	}
	
	public void setTargetUrl(String value){
		this.mTargetUrl = value;
	}

	public void setType(String value) {
		this.mType = value;
	}

}
