// Stand-in for the Baidu MECP client's HttpClientManager (missing from the SDK copy): posts a method
// call ({"serverid":{"method":...},"param":...}, in the MessageUtil encoding) through the MapCom
// SDK's AsyncHttpClient, which hands the infopass host to its stand-in server, and passes the decoded
// answer to the callback on a background thread.
package com.baidu.map.mecp.http;

import com.baidu.mapcom.http.AsyncHttpClient;
import com.baidu.mapcom.util.common.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class HttpClientManager {

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    /** headers: extra request headers, or null; the stand-in server reads none. */
    public static void postJson(String url, String method, JSONObject params, HttpClient.ProtoResultCallback callback,
                                Map<String, String> headers) throws JSONException {
        String body = new JSONObject().put("serverid", new JSONObject().put("method", method)).put("param", params).toString();
        CLIENT.post(url, MessageUtil.encrypt(body), new HttpClient.ProtoResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(MessageUtil.decrypt(result));
            }

            @Override
            public void onFailed(HttpClient.HttpStateError error) {
                callback.onFailed(error);
            }
        });
    }
}
