/*
 * Sends indoor search requests and hands the results to one registered listener. getInstance
 * returns a single shared SearchApi; a caller sets a listener, then calls getIndoorSearch, which
 * posts a JSON body through HttpClientManager with indoorSearchResponseHandler as the callback.
 * That handler parses the reply with ResponseParser.parseIndoorSearchPois and passes the list to
 * whichever listener is set when the reply arrives.
 */
package com.baidu.map.mecp.search;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.map.mecp.common.CommonConfig;
import com.baidu.map.mecp.common.ResponseParser;
import com.baidu.map.mecp.device.CuidManager;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.http.HttpClientManager;
import com.baidu.map.mecp.search.listener.OnIndoorSearchListener;
import com.baidu.map.mecp.search.model.IndoorSearchPoi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检索相关接口
 */
public class SearchApi {

    public OnIndoorSearchListener indoorSearchListener;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * ensures the instance is created once even with concurrent callers.
     */
    private static class HOLDER {
        public static SearchApi mInstance = new SearchApi();
    }

    public static SearchApi getInstance() {
        return HOLDER.mInstance;
    }

    private SearchApi() {

    }

    /**
     * 设置室内搜索监听器
     *
     * @param indoorSearchListener
     */
    public void setIndoorSearchListener(OnIndoorSearchListener indoorSearchListener) {
        this.indoorSearchListener = indoorSearchListener;
    }

    /**
     * 获取室内搜索结果
     *
     * @param longitude
     * @param latitude
     * @param bid
     * @param wd
     * @param floor
     * @return 是否已发出请求
     */
    public boolean getIndoorSearch(double longitude, double latitude, String bid, String wd, String floor) {
        // TextUtils.isEmpty treats null and "" alike, so either value returns false without
        // sending a request.
        if (TextUtils.isEmpty(bid)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("oem", "oemvendor");
            json.put("mb", Build.PRODUCT);
            json.put("os", "android" + Build.VERSION.RELEASE);
            json.put("cuid", CuidManager.Holder.INSTANCE.getCuid());
            json.put("sdkVer", "1.2.31");
            json.put("mpk", CommonConfig.currentKey);
            json.put("bid", bid);
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("wd", wd);
            json.put("floor", floor);
            // "current" and "pageSize" go out as the strings "0" and "20" rather than as numbers.
            json.put("current", String.valueOf(0));
            json.put("pageSize", String.valueOf(20));

            String url = "https://newclient.map.baidu.com/client/infopass/infopass/mecp";

            HttpClientManager.postJson(url, "getIndoorSearch", json, indoorSearchResponseHandler, null);
            // True only means the post was handed off without throwing; the result arrives later
            // through indoorSearchResponseHandler.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 室内搜索回调
     */
    public HttpClient.ProtoResultCallback indoorSearchResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String response) {
            List<IndoorSearchPoi> pois = ResponseParser.parseIndoorSearchPois(response);
            // Reading the field once into a local keeps the null check and the call on the same
            // listener even if setIndoorSearchListener runs in between.
            OnIndoorSearchListener listener = indoorSearchListener;
            if (listener != null) {
                listener.onGetIndoorSearchResult(pois);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            OnIndoorSearchListener listener = indoorSearchListener;
            if (listener != null) {
                // A failure is reported as an empty list, so the listener sees the same shape as a
                // search with no hits and cannot tell the two apart.
                listener.onGetIndoorSearchResult(new ArrayList<IndoorSearchPoi>());
            }
        }
    };
}
