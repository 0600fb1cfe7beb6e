/*
 * Builds a GET request for traffic events from the given coordinates and parses the returned event
 * list. The constructor stores each argument through a private setter and then adds parameters
 * from the getters. These include an adiu taken from cache, an OAID-based uid and a fixed query
 * type. dealBusinessData reads errcode and events from the stored response content and replaces
 * the event list on success.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.adiu.AdiuManager;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类<strong>ReqGetEvents</strong>车机请求路况事件信息<br>
 * Details：车机请求路况事件信息 <br>
 * 车机请求路况事件信息
 */
public class ReqGetEvents extends BaseRequest {
    public static final String TYPE = "ReqGetEvents";
    public static final String URL = "https://restapi.amap.com/negscreen/get/events?";

    /**
     * The six coordinates are stored as given and sent unchanged as clon, clat, blon, blat, dlon
     * and dlat; the constructor does no range checking.
     */
    public double mCLon;
    public double mCLat;
    public double mBlon;
    public double mBLat;
    public double mDLon;
    public double mDlat;
    public String mSource;
    /**
     * imei
     */
    public String mIMEI;
    /**
     * 车牌尾号
     */
    public String mNumber;
    /**
     * 导航或出行会话id
     */
    public String mSessionId;
    /**
     * Number of events asked for; values below 1 are kept but not sent.
     */
    public int mEventNumber;

    /**
     * Starts as an empty list, so getEvents is non-null until a parsed response replaces it.
     */
    public List<Event> mEvents = new ArrayList<Event>();


    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

    public ReqGetEvents(String key, double cLon, double cLat, double bLon,
                        double bLat, double dLon, double dLat, String source, String imei,
                        String number, String sessionId, int eventNumber) {

        setUserKey(key);
        setCLon(cLon);
        setCLat(cLat);
        setBLon(bLon);
        setBLat(bLat);
        setDLon(dLon);
        setDLat(dLat);
        setSource(source);
        setIMEI(imei);
        setNumber(number);
        setSessionId(sessionId);
        setEventNumber(eventNumber);

        addParams("key", getUserKey());
        // 传入adiu，先从缓存中拿，如果拿不到，继续网络请求获取
        AdiuManager.getInstance(RequestManager.mContext).initAdiuFromStorage();
        // If no adiu is cached, an asynchronous fetch starts and this request uses a fixed
        // constant string in its place, so an adiu parameter is added in both cases.
        String adiu = AdiuManager.getInstance(RequestManager.mContext).getAdiu();
        if(TextUtils.isEmpty(adiu)){
            AdiuManager.getInstance(RequestManager.mContext).asyncGetAdiu(true, key);
            adiu = "000000000000000";
        }
        addParams("adiu", adiu);
        addParams("clon", getCLon());
        addParams("clat", getCLat());
        addParams("blon", getBLon());
        addParams("blat", getBLat());
        addParams("dlon", getDLon());
        addParams("dlat", getDLat());
        // source is added without an emptiness check, unlike number and sessionid, which are sent
        // only when non-empty.
        addParams("source", getSource());
        if (!TextUtils.isEmpty(getNumber())) {
            addParams("number", getNumber());
        }
        if (!TextUtils.isEmpty(getSessionId())) {
            addParams("sessionid", getSessionId());
        }
        // The n parameter is included for 1 or more; 0 or a negative count leaves it out.
        if (eventNumber >= 1) {
            addParams("n", getEventNumber());
        }

        // uid comes from the OAID, not from the imei argument, which is sent separately and only
        // when non-empty.
        addParams("uid", RequestManager.getOAID(RequestManager.mContext));

        if(!TextUtils.isEmpty(getIMEI())){
            addParams("imei", getIMEI());
        }

        addParams("query_type", "lba_traffic_event");

        // Unlike the other requests shown here, this one sets its HTTP method explicitly.
        setMethod("GET");
    }

    @Override
    public void dealBusinessData(String response) {
        // Reads getResponseContent() rather than the response argument; an empty body marks
        // failure and stores a fixed failure text.
        if (TextUtils.isEmpty(getResponseContent())) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
            return;
        }

        try {
            JSONObject resObject = new JSONObject(getResponseContent());

            // errcode is checked without setCode, so this method leaves getCode untouched; a
            // missing errcode defaults to -1 and fails.
            setIsBusinessSuccess((resObject.optInt("errcode", -1) == 0));

            setMsg(resObject.optString("errmsg"));

            if (isBusinessSuccess()) {
                JSONArray eventsJSONArray = resObject.optJSONArray("events");
                // Event.parserArray receives null when the events key is absent, and its result
                // replaces mEvents as is.
                setEvents(Event.parserArray(eventsJSONArray));

            }

        } catch (JSONException e) {
            setException(e);
            setIsBusinessSuccess(false);
        }
    }

    public double getCLon() {
        return mCLon;
    }

    private void setCLon(double cLon) {
        mCLon = cLon;
    }

    public double getCLat() {
        return mCLat;
    }

    private void setCLat(double cLat) {
        mCLat = cLat;
    }

    public double getBLon() {
        return mBlon;
    }

    private void setBLon(double bLon) {
        mBlon = bLon;
    }

    public double getBLat() {
        return mBLat;
    }

    private void setBLat(double bLat) {
        mBLat = bLat;
    }

    public double getDLon() {
        return mDLon;
    }

    private void setDLon(double dLon) {
        mDLon = dLon;
    }

    public double getDLat() {
        return mDlat;
    }

    private void setDLat(double dlat) {
        this.mDlat = dlat;
    }

    public String getSource() {
        return mSource;
    }

    private void setSource(String source) {
        this.mSource = source;
    }

    public String getIMEI() {
        return mIMEI;
    }

    private void setIMEI(String iMEI) {
        this.mIMEI = iMEI;
    }

    public String getNumber() {
        return mNumber;
    }

    private void setNumber(String number) {
        this.mNumber = number;
    }

    public String getSessionId() {
        return mSessionId;
    }

    private void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public int getEventNumber() {
        return mEventNumber;
    }

    private void setEventNumber(int eventNumber) {
        this.mEventNumber = eventNumber;
    }

    /**
     * Returns the field's own list reference, so changes made by a caller affect this request's
     * list.
     */
    public List<Event> getEvents() {
        return mEvents;
    }

    private void setEvents(List<Event> events) {
        mEvents = events;
    }

}
