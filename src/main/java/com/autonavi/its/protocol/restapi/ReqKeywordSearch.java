/*
 * Builds a keyword place search against the place/text endpoint and collects the reply into a
 * Suggestion plus a list of POIs. The constructor stores its arguments, then adds parameters,
 * omitting empty types and city and clamping the paging values. The five-argument form delegates
 * with no types and with details turned on. dealBusinessData parses the stored response content.
 * On status 1 it fills mSuggestion and appends each parsed POI to mPOIList, which callers read
 * through getSuggestion and getPoiList.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.POI;
import com.autonavi.its.protocol.model.Suggestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqKeywordSearch extends BaseRequest {
    public String mKeyword;
    public String mPOITypes;
    public String mCity;
    public boolean mIsGetDetail;
    public int mPageIndex;
    public int mPageSize;

    public Suggestion mSuggestion;
    /**
     * Starts empty and is only appended to, so a second parse adds to the existing entries rather
     * than replacing them.
     */
    public List<POI> mPOIList = new ArrayList<POI>();

    public static final String TYPE = "ReqKeywordSearch";
    public static final String URL = "https://restapi.amap.com/v3/place/text?";

    /**
     * 参数说明：
     *
     * <pre>
     * userKey		用户的key，必传，默认为""
     * keyword		查询关键字，必传，默认为""
     * POITypes	查询POI类型，可选，默认为""
     * city			查询城市，可选，默认为""
     * getDetail	是否获取详情，可选，默认为true
     * pageIndex	页数，可选，最大为100
     * pageSize	页面条目，可选，最大为25
     * </pre>
     *
     * @param userKey
     * @param keyword
     * @param POITypes
     * @param city
     * @param getDetail
     * @param pageIndex
     * @param pageSize
     */
    public ReqKeywordSearch(String userKey, String keyword, String POITypes, String city, boolean getDetail,
                            int pageIndex, int pageSize) {
        this.setUserKey(userKey);
        this.setKeyword(keyword);
        this.setPOITypes(POITypes);
        this.setCity(city);
        this.setIsGetDetail(getDetail);
        this.setPageIndex(pageIndex);
        this.setPageSize(pageSize);

        addParams("key", this.getUserKey());
        addParams("keywords", this.getKeyword());
        if (!TextUtils.isEmpty(this.getPOITypes())) {
            addParams("types", this.getPOITypes());
        }
        if (!TextUtils.isEmpty(this.getCity())) {
            addParams("city", this.getCity());
        }
        // Details are requested by sending extensions=all; when getDetail is false the parameter
        // is absent.
        if (this.isGetDetail()) {
            addParams("extensions", "all");
        }
        // A page index below 1 is left out, and larger values are capped at 100: 150 is sent as
        // 100, while 7 is sent as 7.
        if (pageIndex >= 1) {
            addParams("page", pageIndex <= 100 ? pageIndex : 100);
        }
        // Page size follows the same rule with a cap of 25: 30 becomes 25, and 0 omits offset.
        if (pageSize >= 1) {
            addParams("offset", pageSize <= 25 ? pageSize : 25);
        }
    }

    public ReqKeywordSearch(String userKey, String keyword, String city, int pageIndex, int pageSize) {
        // Passes null types, which the isEmpty check drops, and true, so extended details are
        // always asked for.
        this(userKey, keyword, null, city, true, pageIndex, pageSize);

    }

    @Override
    public void dealBusinessData(String jsonSring) {
        // Reads getResponseContent(), not the jsonSring argument, for both the emptiness test and
        // the parse.
        if (TextUtils.isEmpty(getResponseContent())) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(getResponseContent());
                int status = jsonObject.optInt("status", -1);
                setIsBusinessSuccess(status == 1);
                setMsg(jsonObject.optString("info"));
                if (this.isBusinessSuccess()) {
                    // suggestion
                    this.setSuggestion(Suggestion.parser(jsonObject.optJSONObject("suggestion")));
                    // pois
                    JSONArray jsonArray = jsonObject.optJSONArray("pois");
                    // A missing or empty pois array leaves the list as it was.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0, length = jsonArray.length(); i < length; i++) {
                            // getJSONObject throws JSONException for a non-object element. The
                            // catch below then marks failure, but any POIs added before that
                            // element stay in the list.
                            POI poi = POI.parser(jsonArray.getJSONObject(i));
                            this.addPOI(poi);
                        }
                    }
                }
            } catch (JSONException e) {
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    private void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    private void setPOITypes(String POITypes) {
        this.mPOITypes = POITypes;
    }

    private void setCity(String city) {
        this.mCity = city;
    }

    private void setIsGetDetail(boolean getDetail) {
        this.mIsGetDetail = getDetail;
    }

    private void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    private void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    private void setSuggestion(Suggestion suggestion) {
        this.mSuggestion = suggestion;
    }

    private void addPOI(POI poi) {
        this.mPOIList.add(poi);
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getPOITypes() {
        return mPOITypes;
    }

    public String getCity() {
        return mCity;
    }

    public boolean isGetDetail() {
        return mIsGetDetail;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public Suggestion getSuggestion() {
        return mSuggestion;
    }

    public List<POI> getPoiList() {
        return mPOIList;
    }

    public String getType() {
        return ReqKeywordSearch.TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

}
