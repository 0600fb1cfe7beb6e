/*
 * Shared departure and arrival fields for travel beans built from SMS data, extending SmsBean. It
 * writes body, creation time and its own fields to JSON and reads them back, along with an SMS
 * timestamp that defaults to -1 when missing. Departure and arrival times become "00:00" when set
 * empty. Subclasses add their own fields and override isValid, which here accepts every bean.
 */
package com.miui.smarttravel.sms.bean;

import app.footprint.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelBean extends SmsBean {

    // 出行类型
    public int travelType;

    // 出发日期
    public String depDate;
    // 出发时间
    public String depTime;
    // 出发城市
    public String depCity;
    // 抵达日期
    public String arrDate;
    // 抵达时间
    public String arrTime;
    // 到达城市
    public String arrCity;
    // 毫秒
    public long smsMillis;

    @Override
    public void fillJSONObject(JSONObject json) throws JSONException {
        // The SmsBean keys are written directly instead of through super, so any change to
        // SmsBean's keys must be repeated here.
        json.put(JSON_KEY_BODY, body);
        json.put(JSON_KEY_EVENT_CREATE_TIME, eventCreateTimeMillis);
        json.put("travel_type", travelType);
        json.put("dep_date", depDate);
        json.put("dep_time", depTime);
        json.put("dep_city", depCity);
        json.put("arr_date", arrDate);
        json.put("arr_time", arrTime);
        json.put("arr_city", arrCity);
    }

    @Override
    public void fillEpInfoFromJSONObject(JSONObject json) {
        super.fillEpInfoFromJSONObject(json);
        setTravelType(json.optInt("travel_type"));
        setDepDate(json.optString("dep_date"));
        setDepTime(json.optString("dep_time"));
        setDepCity(json.optString("dep_city"));
        setArrDate(json.optString("arr_date"));
        setArrTime(json.optString("arr_time"));
        setArrCity(json.optString("arr_city"));
        // -1 marks a missing SMS time, distinct from a real 0.
        setSmsMillis(json.optLong("sms_millis", -1L));
    }

    public boolean isValid() {
        return true;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        // Null or empty becomes "00:00", so after this setter the departure time is never empty.
        // Two beans that both lack a time then match as midnight in the subclasses' equals.
        this.depTime = CommonUtils.defaultIfEmpty(depTime, "00:00");
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        // Null or empty becomes "00:00", the same default as the departure time.
        this.arrTime = CommonUtils.defaultIfEmpty(arrTime, "00:00");
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public long getSmsMillis() { return smsMillis; }

    public void setSmsMillis(long smsMillis) { this.smsMillis = smsMillis; }
}
