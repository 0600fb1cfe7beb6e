/*
 * Requests real-time bus line data for one line id from a separate aisle.amap.com host and keeps
 * the parsed bus lines. The constructor sends the key and line id as the key and id parameters.
 * dealBusinessData parses the reply it is given and, on success, stores the lines from
 * busline_list, which callers read through getBuslines.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.realtimebus.Busline;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqRealtimeBusLineSearch extends BaseRequest {
    public String mLineId;
    public List<Busline> mBuslines;

    public static final String TYPE = "ReqRealtimeBusLineSearch";
    public static final String URL = "https://aisle.amap.com/ws/mapapi/poi/newbus?";

    /**
     * 参数说明：
     * <p/>
     * <pre>
     * userKey		用户的key，必传，默认为""
     * lineId		查询的公交的线路编号，必传，默认为""
     * </pre>
     *
     * @param userKey
     * @param lineId
     */
    public ReqRealtimeBusLineSearch(String userKey, String lineId) {
        this.setUserKey(userKey);
        this.setLineId(lineId);
        addParams("key", this.getUserKey());
        addParams("id", this.getLineId());
    }

    @Override
    public void dealBusinessData(String jsonSring) {
        // An empty or null reply marks failure and replaces the response content with a fixed
        // error text.
        if (TextUtils.isEmpty(jsonSring)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonSring);
                // This service reports its result in code and message rather than status and info.
                // A missing code defaults to -1 and counts as failure.
                int st = jsonObject.optInt("code", -1);
                setIsBusinessSuccess(st == 1);
                setMsg(jsonObject.optString("message"));
                if (this.isBusinessSuccess()) {
                    JSONArray jsonArray = jsonObject.optJSONArray("busline_list");
                    // Without a busline_list array, mBuslines is left as it was, which is null
                    // until a parse sets it.
                    if (jsonArray != null) {
                        this.setBuslines(Busline.parserArray(jsonArray));
                    }
                }
            } catch (JSONException e) {
                // Parse errors record the exception and force failure.
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    private void setLineId(String lineId) {
        this.mLineId = lineId;
    }

    private void setBuslines(List<Busline> buslines) {
        this.mBuslines = buslines;
    }

    public String getLineId() {
        return mLineId;
    }

    public List<Busline> getBuslines() {
        return mBuslines;
    }

    public String getType() {
        return ReqRealtimeBusLineSearch.TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

}
