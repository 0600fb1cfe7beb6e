/*
 * Builds a nearby place search around one coordinate and parses the POIs that come back. The
 * chained constructors fill in defaults. The full constructor validates the coordinate, stores
 * every argument in its field, and adds only the query parameters whose values are usable,
 * clamping paging to the service limits. dealBusinessData then reads the JSON reply, sets success
 * from "status", and appends each parsed POI to mPOIList, which getPoiList exposes.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.POI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边搜索
 * 
 * 
 */
public class ReqAroundSearch extends BaseRequest {
    public final static String TYPE = "ReqAroundSearch";

    public final static String URL = com.autonavi.its.protocol.restapi.RESTUrlConfig.BASE_URL_V3 + "place/around?";

    public final static String SORT_TYPE_DISTANCE = "distance";

    public final static String SORT_TYPE_WEIGHT = "weight";

    public double mLongitude;

    public double mLatitude;

    public String mPOITypes;

    public String mCity;

    public int mRadius;

    public boolean mIsGetDetail;

    public String[] mKeywords;

    public String mSortRule;

    public int mPageIndex;

    public int mPageSize;

    /**
     * Starts empty and only grows. A second dealBusinessData call appends to the POIs already here
     * rather than replacing them.
     */
    public List<POI> mPOIList = new ArrayList<POI>();

    /**
     * 周边搜索，默认半径3000、第1页、每页20个、按距离排序
     * 
     * @param longitude
     *            中心点经度
     * @param latitude
     *            中心点纬度
     * @param city
     *            城市
     * @param keywords
     *            查询关键字
     */
    public ReqAroundSearch(String userKey, double longitude, double latitude, String city, String... keywords) {
        // Applies the defaults: radius 3000, page 1, 20 per page, sorted by distance.
        this(userKey, longitude, latitude, city, 3000, 1, 20, SORT_TYPE_DISTANCE, keywords);
    }

    /**
     * 周边搜索
     * 
     * @param longitude
     *            中心点经度
     * @param latitude
     *            中心点纬度
     * @param city
     *            城市
     * @param radius
     *            查询半径
     * @param pageIndex
     *            查询页码
     * @param pageSize
     *            每页返回个数
     * @param sortRule
     *            排序规则
     * @param keywords
     *            查询关键字
     */
    public ReqAroundSearch(String userKey, double longitude, double latitude, String city,
            int radius, int pageIndex, int pageSize, String sortRule, String... keywords) {
        // Passes null POI types, so no "types" parameter is sent, and requests detail, so
        // "extensions=all" is added.
        this(userKey, longitude, latitude, null, city, radius, pageIndex, pageSize, sortRule, true, keywords);

    }

    /**
     * 
     * @param userKey
     * @param longitude
     * @param latitude
     * @param pOITypes
     * @param city
     * @param radius
     * @param pageIndex
     * @param pageSize
     * @param sortRule
     * @param mIsGetDetail
     * @param keywords
     */
    public ReqAroundSearch(String userKey, double longitude, double latitude, String pOITypes, String city,
            int radius, int pageIndex, int pageSize, String sortRule, boolean mIsGetDetail, String... keywords) {
        // Checks the coordinate before any field is set, so an invalid point throws and no
        // parameters are built.
        if (!Util.isLongLatiValid(longitude, latitude)) {
            throw new IllegalArgumentException("Invalid longitude or latitude!");
        }
        setUserKey(userKey);
        this.mLongitude = longitude;
        this.mLatitude = latitude;
        this.mPOITypes = pOITypes;
        this.mCity = city;
        this.mRadius = radius;
        this.mPageIndex = pageIndex;
        this.mPageSize = pageSize;
        // The rule is stored as given even when it is not one of the two known values. Only the
        // check below decides whether it is sent.
        setSortRule(sortRule);
        this.mIsGetDetail = mIsGetDetail;
        this.mKeywords = keywords;
        addParams("key", getUserKey());
        // Longitude comes first, then latitude, each formatted by Coordinate.formatDouble6 and
        // joined by a comma.
        addParams("location",
                Coordinate.formatDouble6(longitude) + "," + Coordinate.formatDouble6(latitude));
        if (!TextUtils.isEmpty(getPOITypes())) {
            addParams("types", getPOITypes());
        }
        if (!TextUtils.isEmpty(city)) {
            addParams("city", city);
        }
        // A radius of zero or less adds no "radius" parameter.
        if (radius > 0) {
            addParams("radius", radius);
        }
        // Only "distance" or "weight" is sent, with a case-sensitive match. Any other non-empty
        // value, such as "Distance", is kept in mSortRule but leaves "sortrule" out.
        if (!TextUtils.isEmpty(sortRule)
                && (SORT_TYPE_DISTANCE.equals(sortRule) || SORT_TYPE_WEIGHT.equals(sortRule))) {
            addParams("sortrule", sortRule);
        }
        if (isGetDetail()) {
            addParams("extensions", "all");
        }
        // Pages below 1 are omitted and pages above 100 are capped. For example, pageIndex 150
        // sends page=100, and 0 sends nothing.
        if (pageIndex >= 1) {
            addParams("page", pageIndex > 100 ? 100 : pageIndex);
        }
        // The page size is capped at 25. For example, pageSize 40 sends offset=25, while 0 or a
        // negative value sends no "offset".
        if (pageSize >= 1) {
            addParams("offset", pageSize > 25 ? 25 : pageSize);
        }
        // The keywords are joined with "|" and no trailing separator. For example, {"bank", "atm"}
        // becomes "bank|atm". A null or empty array sends no "keywords".
        if (this.mKeywords != null && mKeywords.length > 0) {
            StringBuffer keywordsBuffer = new StringBuffer();
            for (int i = 0; i < mKeywords.length; i++) {
                keywordsBuffer.append(mKeywords[i]);
                if (i != mKeywords.length - 1) {
                    // 不是最后一个关键字则加上|
                    keywordsBuffer.append("|");

                }
            }
            addParams("keywords", keywordsBuffer.toString());
        }

    }

    /**
     * 解析业务数据
     * 
     * @param responseData
     */
    @Override
    public void dealBusinessData(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // Success requires status to be exactly 1. A missing status reads as -1 and fails.
                setIsBusinessSuccess(jsonObject.optInt("status", -1) == 1);
                setMsg(jsonObject.optString("info"));
                if (isBusinessSuccess()) {
                    JSONArray jsonArray = jsonObject.optJSONArray("pois");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            // If an element is not a JSON object, getJSONObject throws. The catch
                            // below then marks the request as failed, but the POIs parsed before
                            // that element stay in mPOIList.
                            JSONObject item = jsonArray.getJSONObject(i);
                            POI poi = POI.parser(item);
                            addPOI(poi);
                        }
                    }
                }
            } catch (JSONException e) {
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    private void addPOI(POI poi) {
        mPOIList.add(poi);
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getPOITypes() {
        return mPOITypes;
    }

    public String getCity() {
        return mCity;
    }

    public int getRadius() {
        return mRadius;
    }

    public boolean isGetDetail() {
        return mIsGetDetail;
    }

    private String[] getKeywords() {
        return mKeywords;
    }

    public String getSortRule() {
        return mSortRule;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Returns the live list itself, so callers see later appends and can change its contents.
     */
    public List<POI> getPoiList() {
        return mPOIList;
    }

    private void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    private void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    private void setPOITypes(String pOITypes) {
        this.mPOITypes = pOITypes;
    }

    private void setCity(String city) {
        this.mCity = city;
    }

    private void setRadius(int radius) {
        this.mRadius = radius;
    }

    private void setIsGetDetail(boolean isGetDetail) {
        this.mIsGetDetail = isGetDetail;
    }

    private void setKeywords(String[] keywords) {
        this.mKeywords = keywords;
    }

    /**
     * Changing the rule after construction does not change the "sortrule" parameter that was
     * already added.
     */
    public void setSortRule(String sortRule) {
        this.mSortRule = sortRule;
    }

    private void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    private void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    /**
     * 获取请求类型
     * 
     * @return
     */
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * 获取请求URL
     * 
     * @return
     */
    @Override
    public String getUrl() {
        return URL;
    }

}
