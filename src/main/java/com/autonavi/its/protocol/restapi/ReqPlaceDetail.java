/*
 * Builds a place-detail request against place/detail for one POI id and keeps the first POI of the
 * reply. The constructor stores the key and id and sends both as parameters. dealBusinessData
 * parses the reply string it is given and sets mPOI, which callers read through getPOI.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.POI;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqPlaceDetail extends BaseRequest {
    public static final String TYPE = "ReqPlaceDetail";
    public static final String URL = "https://restapi.amap.com/v3/place/detail?";

    public String mID;
    public POI mPOI;

    /**
     * 参数说明：
     * <p/>
     * <pre>
     * userKey		用户的key，必传，默认为""
     * id			查询的POI的ID，必传，默认为""
     * </pre>
     *
     * @param userKey
     * @param id
     */
    public ReqPlaceDetail(String userKey, String id) {
        this.setUserKey(userKey);
        this.setID(id);
        addParams("key", this.getUserKey());
        addParams("id", this.getID());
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
                int status = jsonObject.optInt("status", -1);
                // A missing status defaults to -1, so only an explicit 1 counts as success.
                setIsBusinessSuccess(status == 1);
                setMsg(jsonObject.optString("info"));
                if (this.isBusinessSuccess()) {
                    // Only the first element is kept. If the parsed list is null or empty, mPOI
                    // keeps its current value, which starts as null.
                    List<POI> list = POI.parserArray(jsonObject.optJSONArray("pois"));
                    if (list != null && list.size() > 0) {
                        this.setPOI(list.get(0));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON records the exception and forces failure.
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    private void setID(String id) {
        this.mID = id;
    }

    private void setPOI(POI poi) {
        this.mPOI = poi;
    }

    public String getID() {
        return mID;
    }

    public POI getPOI() {
        return mPOI;
    }

    public String getType() {
        return ReqPlaceDetail.TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

}
