/*
 * Event model filled from JSON by parser, with parserArray mapping a JSON array element by
 * element. In a non-null object, missing or non-numeric number keys default to -1 and missing
 * string keys to "". parser assigns the fields directly, and toString prints each field on a
 * labelled line through Util.createLine.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 事件信息
 *
 * </pre>
 */
public class Event {
    
    public String mId;

    public String mTitle;

    public String mContent;

    public String mSchema;

    public String mPicUrl;

    /**
     * Priority, or -1 when the key is absent or not numeric.
     */
    public int mPriority;

    /**
     * Duration, labelled in seconds by toString.
     */
    public int mCostTime;

    /**
     * Distance, labelled in metres by toString.
     */
    public int mDistance;

    /**
     * Congested distance, labelled in metres by toString.
     */
    public int mBusyDis;

    /**
     * Walking distance, labelled in metres by toString.
     */
    public int mWalkDis;

    /**
     * Fare kept as a double, with -1 when absent.
     */
    public double mFare;

    public String mCallBackUrl;

    /**
     * Begin and end times, labelled by toString as seconds since 1970; -1 when absent.
     */
    public int mBeginTime;

    public int mEndTime;

    public String mType;

    public Event() {

    }

    public static Event parser(JSONObject json) {
        Event e = new Event();
        // A null json returns an Event with null strings and zero numbers, not the -1 defaults.
        if (json != null) {
            e.mId = json.optString("id");
            e.mTitle = json.optString("title");
            e.mContent = json.optString("content");
            e.mSchema = json.optString("schema");
            e.mPicUrl =  json.optString("picurl");
            // optInt truncates a decimal value, so 3.7 becomes 3, and it falls back to -1 when the
            // value cannot be read as a number.
            e.mPriority =  json.optInt("priority",-1);
            e.mCostTime =  json.optInt("costtime",-1);
            e.mDistance =  json.optInt("distance",-1);
            e.mBusyDis =  json.optInt("busy_dis",-1);
            e.mWalkDis =  json.optInt("walk_dis",-1);
            // optDouble keeps decimals, so a fare of 12.5 is stored as 12.5.
            e.mFare =  json.optDouble("fare",-1);
            e.mCallBackUrl =  json.optString("call_back_url");
            e.mBeginTime =  json.optInt("begintime",-1);
            e.mEndTime =  json.optInt("endtime",-1);
            e.mType = json.optString("type");
        }
        return e;
    }

    public static List<Event> parserArray(JSONArray array) {
        // A null or empty array gives null, not an empty list.
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Event> list = new ArrayList<Event>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            // A non-object element makes optJSONObject return null, which parser turns into a
            // zero-filled Event, so the list length matches the array length.
            list.add(parser(array.optJSONObject(i)));
        }
        return list;
    }

    private void setBeginTime(int beginTime) {
        mBeginTime = beginTime;
    }

    private void setBusyDis(int busyDis) {
        mBusyDis = busyDis;
    }

    private void setCallBackUrl(String callBackUrl) {
        mCallBackUrl = callBackUrl;
    }

    private void setContent(String content) {
        mContent = content;
    }

    private void setCosttime(int costtime) {
        mCostTime = costtime;
    }

    private void setDistance(int distance) {
        mDistance = distance;
    }

    private void setEndTime(int endTime) {
        mEndTime = endTime;
    }

    private void setFare(double fare) {
        mFare = fare;
    }

    private void setId(String id) {
        mId = id;
    }

    private void setPicUrl(String picurl) {
        mPicUrl = picurl;
    }

    private void setPriority(int priority) {
        mPriority = priority;
    }

    private void setSchema(String schema) {
        mSchema = schema;
    }

    private void setTitle(String title) {
        mTitle = title;
    }

    private void setType(String type) {
        mType = type;
    }

    private void setWalkDis(int walkDis) {
        mWalkDis = walkDis;
    }

    public int getBeginTime() {
        return mBeginTime;
    }

    public int getBusyDis() {
        return mBusyDis;
    }

    public String getCallBackUrl() {
        return mCallBackUrl;
    }

    public String getContent() {
        return mContent;
    }

    public int getCostTime() {
        return mCostTime;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public double getFare() {
        return mFare;
    }

    public String getId() {
        return mId;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getSchema() {
        return mSchema;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public int getWalkDis() {
        return mWalkDis;
    }

    @Override
    public String toString() {
        StringBuffer eventstr = StringUtils.newBuffer("\nEvent [");
        // Each call appends one labelled line for one field, in this fixed order.
        Util.createLine(eventstr, "事件ID", getId());
        Util.createLine(eventstr, "标题", getTitle());
        Util.createLine(eventstr, "内容", getContent());
        Util.createLine(eventstr, "跳转schema", getSchema());
        Util.createLine(eventstr, "图片链接", getPicUrl());
        Util.createLine(eventstr, "优先级", getPriority());
        Util.createLine(eventstr, "耗时(单位 秒)", getCostTime());
        Util.createLine(eventstr, "距离(单位 米)", getDistance());
        Util.createLine(eventstr, "拥堵距离(单位 米)", getBusyDis());
        Util.createLine(eventstr, "步行距离(单位 米)", getWalkDis());
        Util.createLine(eventstr, "费用(单位 米)", getFare());
        Util.createLine(eventstr, "曝光请求参数", getCallBackUrl());
        // The times are prefixed with "" so they are passed to createLine as text.
        Util.createLine(eventstr, "事件开始时间(自1970年秒数)", "" + getBeginTime());
        Util.createLine(eventstr, "事件结束时间(自1970年秒数)", "" + getEndTime());
        Util.createLine(eventstr, "事件类型", getType());
        // Closing bracket and newline end the block after the last field.
        eventstr.append("\n ]\n");
        return eventstr.toString();
    }
}
