// Stand-in for the Amap ITS SDK's ReqReverseGeoCode (missing from the SDK copy): the reverse geocode
// of one point (v3/geocode/regeo), read by the copy's ReverseGeo parser.
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.ReverseGeo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqReverseGeoCode extends BaseRequest {

    public static final String TYPE = "ReqReverseGeoCode";

    public static final String URL = RESTUrlConfig.BASE_URL_V3 + "geocode/regeo?";

    private ReverseGeo mReverseGeo;

    public ReqReverseGeoCode(String userKey, double longitude, double latitude) {
        if (!Util.isLongLatiValid(longitude, latitude)) {
            throw new IllegalArgumentException("Invalid longitude or latitude!");
        }
        setUserKey(userKey);
        addParams("key", getUserKey());
        addParams("location", new Coordinate(longitude, latitude).getProtocolString());
    }

    @Override
    public void dealBusinessData(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
            return;
        }
        try {
            JSONObject json = new JSONObject(responseData);
            setCode(json.optInt("status", -1));
            setIsBusinessSuccess(getCode() == 1);
            setMsg(json.optString("info"));
            if (isBusinessSuccess()) {
                mReverseGeo = ReverseGeo.parser(json);
            }
        } catch (JSONException e) {
            setException(e);
            setIsBusinessSuccess(false);
        }
    }

    public ReverseGeo getReverseGeo() {
        return mReverseGeo;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }
}
