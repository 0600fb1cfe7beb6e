/*
 * Builds an input-tips request against the inputtips REST endpoint and turns the reply into a list
 * of POI tips. The main constructor checks the coordinates and stores every argument through
 * private setters. It then registers query parameters with addParams, leaving out optional ones
 * that are empty. The three shorter constructors all delegate to it. dealBusinessData takes the
 * reply text, sets the success flag and message, and fills mTips, which callers read through
 * getTips.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.POI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqInputTips extends BaseRequest {
    public String mKeyword;
    public String mPOIType;
    public String mCity;
    public String[] mResultDataTypes;

    /**
     * -1 marks "no coordinate". It matches DEFAULT_COORDINATE, which the constructors pass when no
     * location is given.
     */
    public double mLongitude = -1;
    public double mLatitude = -1;

    /**
     * Starts as an empty list, so getTips returns a list before any reply is parsed. A successful
     * reply replaces it with whatever POI.parserArray returns.
     */
    public List<POI> mTips = new ArrayList<POI>();

    public static final String TYPE = "ReqInputTips";
    public static final String URL = "https://restapi.amap.com/v3/assistant/inputtips?";
    public static final int DEFAULT_COORDINATE = -1;
    public static final String RESULT_DATA_TYPE_ALL = "all";
    public static final String RESULT_DATA_TYPE_BUS = "bus";
    public static final String RESULT_DATA_TYPE_POI = "poi";
    public static final String RESULT_DATA_TYPE_BUS_LINE = "busline";

    /**
     * 参数说明：
     * <p/>
     * <pre>
     * userKey		用户的key，必传，默认为""
     * keyword		查询关键字，必传，默认为""
     * longitude	最新查询点经度，查询最新定位位置周边结果。必传，默认-1
     * latitude		最新查询点纬度，查询最新定位位置周边结果。必传，默认-1
     * city			查询关键词的城市，可选，默认为""
     * POIType		结果的POI类型，可选，默认为""
     * resultDataType	结果类型，可选
     * </pre>
     *
     * @param userKey
     * @param keyword
     * @param longitude
     * @param latitude
     * @param city
     * @param POIType
     * @param resultDataType
     */
    public ReqInputTips(String userKey, String keyword, double longitude, double latitude, String city, String POIType,
                        String... resultDataType) {
        // The range check runs only when neither coordinate equals -1, so the default (-1, -1)
        // passes. If just one of them is -1, the check is skipped as well.
        if (longitude != DEFAULT_COORDINATE && latitude != DEFAULT_COORDINATE
                && !Util.isLongLatiValid(longitude, latitude)) {
            throw new IllegalArgumentException("Invalid longitude or latitude");
        }
        // The fields are set before the addParams calls because the parameters are read back
        // through the getters.
        this.setUserKey(userKey);
        this.setKeyword(keyword);
        this.setPOIType(POIType);
        this.setLongitude(longitude);
        this.setLatitude(latitude);
        this.setCity(city);
        this.setResultDataTypes(resultDataType);

        addParams("key", this.getUserKey());

        addParams("keywords", this.getKeyword());

        // TextUtils.isEmpty treats null and "" alike, so both leave the optional type parameter
        // out.
        if (!TextUtils.isEmpty(this.getPOIType())) {
            addParams("type", this.getPOIType());
        }

        // Location is sent only when both values are strictly positive. The default -1, and any
        // zero or negative coordinate, leave it out even though they passed the check above.
        if (longitude > 0 && latitude > 0) {
            addParams("location", Coordinate.formatDouble6(longitude) + "," + Coordinate.formatDouble6(latitude));
        }

        if (!TextUtils.isEmpty(this.getCity())) {
            addParams("city", this.getCity());
        }

        // resultDataType is varargs. The shorter constructors pass no data types, which gives an
        // empty array, so datatype is omitted.
        if (mResultDataTypes != null && mResultDataTypes.length > 0) {
            StringBuffer sb = new StringBuffer();
            // Joins the types with "|" and no trailing separator: {"poi", "bus"} becomes
            // "poi|bus", and a single element is sent unchanged.
            for (int i = 0; i < mResultDataTypes.length; i++) {
                sb.append(mResultDataTypes[i]);
                if (i != mResultDataTypes.length - 1) {
                    sb.append("|");
                }
            }
            addParams("datatype", sb.toString());
        }
    }

    public ReqInputTips(String userKey, String keyword) {
        this(userKey, keyword, DEFAULT_COORDINATE, DEFAULT_COORDINATE, "", "");
    }

    public ReqInputTips(String userKey, String keyword, double longitude, double latitude, String city) {
        this(userKey, keyword, longitude, latitude, city, "");
    }

    public ReqInputTips(String userKey, String keyword, String city) {
        this(userKey, keyword, DEFAULT_COORDINATE, DEFAULT_COORDINATE, city, "");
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
                // A missing status defaults to -1, so only an explicit 1 counts as success. info
                // becomes the message either way.
                int status = jsonObject.optInt("status", -1);
                setIsBusinessSuccess(status == 1);
                setMsg(jsonObject.optString("info"));
                if (this.isBusinessSuccess()) {
                    // tips
                    this.setTips(POI.parserArray(jsonObject.optJSONArray("tips")));
                }
            } catch (JSONException e) {
                // Malformed JSON records the exception and forces failure, and mTips keeps its
                // previous value.
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    private void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    private void setPOIType(String POIType) {
        this.mPOIType = POIType;
    }

    private void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    private void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    private void setCity(String city) {
        this.mCity = city;
    }

    private void setTips(List<POI> tips) {
        this.mTips = tips;
    }

    private void setResultDataTypes(String[] resultDataType) {
        this.mResultDataTypes = resultDataType;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getPOIType() {
        return mPOIType;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getCity() {
        return mCity;
    }

    public List<POI> getTips() {
        return mTips;
    }

    private String[] getResultDataTypes() {
        return mResultDataTypes;
    }

    public String getType() {
        return TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }
}
