/*
 * Parses an estimated-travel-time response into one ETAInfo. It holds a full description, an
 * optional push title and message, an optional departure suggestion and a list of eta Path
 * objects. Each optional block is read only when its JSON object is present. Each element of
 * "paths" is paired with the same index of the "etas" and "nodes" arrays under "description". The
 * TRAFFIC_STATUS constants pair the integer codes 1 to 4 with fixed texts.
 */
package com.autonavi.its.protocol.model.eta;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETAInfo {
    /**
     * 错峰出行
     */
    public static final int TRAFFIC_STATUS_STAGGER_SHIFTS = 1;

    /**
     * 拥塞
     */
    public static final int TRAFFIC_STATUS_CONGESTION = 2;

    /**
     * 畅通
     */
    public static final int TRAFFIC_STATUS_FLOW = 3;

    /**
     * 事故
     */
    public static final int TRAFFIC_STATUS_INCIDENT = 4;

    /**
     * 错峰出行内容文字描述
     */
    public static final String TRAFFIC_STATUS_STAGGER_SHIFTS_CONTENT = "建议您错峰出行";

    /**
     * 拥塞内容文字描述
     */
    public static final String TRAFFIC_STATUS_CONGESTION_CONTENT = "有严重拥堵";

    /**
     * 畅通内容文字描述1
     */
    public static final String TRAFFIC_STATUS_FLOW_CONTENT_1 = "现在路况畅通";

    /**
     * 畅通内容文字描述2
     */
    public static final String TRAFFIC_STATUS_FLOW_CONTENT_2 = "路线无明显拥堵";

    /**
     * 事故内容文字描述
     */
    public static final String TRAFFIC_STATUS_INCIDENT_CONTENT = "有异常交通事件";

    public String mFullDesc;

    public String mMessageTitle;

    public String mMessage;

    /**
     * Initialized to an empty list and only appended to afterwards, so getPaths never returns
     * null, even when parsing is skipped.
     */
    public List<Path> mPaths = new ArrayList<Path>();

    public boolean mHasSuggestion;

    public int mDepartureTime;

    public int mTimeConsuming;

    public int mTimeSaving;

    /**
     * A null object yields an instance with null strings, zero times, no suggestion and an empty
     * path list, with no exception.
     */
    public static ETAInfo parser(JSONObject obj) {
        ETAInfo result = new ETAInfo();
        if (obj != null) {
            result.setFullDesc(obj.optString("fulldescription"));
            if (obj.optJSONObject("pushinfo") != null) {
                JSONObject pushObj = obj.optJSONObject("pushinfo");
                // Title and message stay null when "pushinfo" is missing. When the block is
                // present but a key is absent, optString stores "" instead.
                result.setMessageTitle(pushObj.optString("pushtitle"));
                result.setMessage(pushObj.optString("pushmessage"));
            }
            if (obj.optJSONObject("departuresuggestion") != null) {
                JSONObject depObj = obj.optJSONObject("departuresuggestion");
                result.setHasSuggestion(depObj.optBoolean("hassuggestion"));
                // The three times are read only when "hassuggestion" is true. Otherwise they keep
                // their default 0, and toString omits them.
                if (result.hasSuggestion()) {
                    result.setDepartureTime(depObj.optInt("departuretime"));
                    result.setTimeConsuming(depObj.optInt("timeconsuming"));
                    result.setTimeSaving(depObj.optInt("timesaving"));
                }
            }
            // Paths are built only when both "description" and "paths" exist. The i-th path gets
            // the i-th "etas" and "nodes" strings, and optString gives "" when those arrays are
            // shorter than "paths".
            if (obj.optJSONObject("description") != null && obj.optJSONArray("paths") != null) {
                JSONArray paths = obj.optJSONArray("paths");
                JSONArray descJsonArray = obj.optJSONObject("description").optJSONArray("etas");
                JSONArray nodeJsonArray = obj.optJSONObject("description").optJSONArray("nodes");
                if (paths != null) {
                    for (int i = 0, len = paths.length(); i < len; i++) {
                        Path path = Path.parser(paths.optJSONObject(i));
                        path.setDescription(descJsonArray.optString(i));
                        path.setNode(nodeJsonArray.optString(i));
                        result.addPath(path);
                    }
                }
            }
        }
        return result;
    }

    private void addPath(Path path) {
        this.mPaths.add(path);
    }

    private void setDepartureTime(int departureTime) {
        this.mDepartureTime = departureTime;
    }

    private void setFullDesc(String fullDesc) {
        this.mFullDesc = fullDesc;
    }

    private void setHasSuggestion(boolean hasSuggestion) {
        this.mHasSuggestion = hasSuggestion;
    }

    private void setMessage(String message) {
        this.mMessage = message;
    }

    private void setMessageTitle(String messageTitle) {
        this.mMessageTitle = messageTitle;
    }

    private void setTimeConsuming(int timeConsuming) {
        this.mTimeConsuming = timeConsuming;
    }

    private void setTimeSaving(int timeSaving) {
        this.mTimeSaving = timeSaving;
    }

    public int getDepartureTime() {
        return mDepartureTime;
    }

    public String getFullDesc() {
        return mFullDesc;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMessageTitle() {
        return mMessageTitle;
    }

    public List<Path> getPaths() {
        return mPaths;
    }

    public int getTimeConsuming() {
        return mTimeConsuming;
    }

    public int getTimeSaving() {
        return mTimeSaving;
    }

    public boolean hasSuggestion() {
        return mHasSuggestion;
    }

    @Override
    public String toString() {
        StringBuffer buff = StringUtils.newStringBuffer("\n[ ETAInfo ");
        buff.append(StringUtils.newStringBuilder("\n   fullDesc:").append(getFullDesc()).toString());
        buff.append("\n   message Title:" + getMessageTitle());
        buff.append("\n   message:" + getMessage());
        buff.append("\n\n   path: " + getPaths());
        if (hasSuggestion()) {
            buff.append(StringUtils.newStringBuilder("\n   departure time:").append(getDepartureTime()).toString());
            buff.append("\n   time consuming:" + getTimeConsuming());
            buff.append("\n   time saving:" + getTimeSaving());
        }
        buff.append("\n ]");
        return buff.toString();
    }
}
