/*
 * Base record for parsed SMS data. It holds the message body and the event creation timestamp,
 * with paired methods that write them to and read them from JSON under the two key constants.
 */
package com.miui.smarttravel.sms.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsBean {
    public static final String JSON_KEY_BODY = "body";
    public static final String JSON_KEY_EVENT_CREATE_TIME = "event_create_time";

    public String body;
    public long eventCreateTimeMillis;

    public void fillJSONObject(JSONObject json) throws JSONException {
        json.put(JSON_KEY_BODY, body);
        json.put(JSON_KEY_EVENT_CREATE_TIME, eventCreateTimeMillis);
    }

    public void fillEpInfoFromJSONObject(JSONObject json) {
        setBody(json.optString(JSON_KEY_BODY));
        // optLong yields 0 when the key is missing or not numeric.
        setEventCreateTimeMillis(json.optLong(JSON_KEY_EVENT_CREATE_TIME));
    }

    /**
     * 短信原文
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 生成事件ep的时间戳
     */
    public long getEventCreateTimeMillis() {
        return eventCreateTimeMillis;
    }

    public void setEventCreateTimeMillis(long eventCreateTimeMillis) {
        this.eventCreateTimeMillis = eventCreateTimeMillis;
    }
}
