/*
 * Builds a request to the v4 adiu endpoint and reads one adiu value from its JSON reply. The
 * constructor stores the user key and adds the request parameters. It adds "key" as given, and it
 * passes the other parameters through RSACoderClient.encrypt first. dealBusinessData takes the
 * response text, sets the success flag and message from errcode and errmsg, and fills mAdiu, which
 * getAdiu returns. mAdiu stays null unless a successful reply carries a non-empty data.adiu.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.restapi.RSACoderClient;
import com.autonavi.its.protocol.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqAdiu extends BaseRequest {
    public final static String TYPE = "ReqAdiu";

    public final static String DIV = com.autonavi.its.protocol.restapi.RESTUrlConfig.SDK_DIV;

    public final static String URL = com.autonavi.its.protocol.restapi.RESTUrlConfig.BASE_URL_V4 + "adiu?";

    public String mAdiu;

    /**
     * 
     * @param userKey
     */
    public ReqAdiu(String userKey) {
        super();

        setUserKey(userKey);

        addParams("key", getUserKey());

        // If any encrypt call throws, the parameters after it are not added. The exception is
        // swallowed, so the constructor still returns normally.
        try {
            addParams("tid", RSACoderClient.encrypt("tid"));
            addParams("diu", RSACoderClient.encrypt("diu"));
            addParams("diu2", RSACoderClient.encrypt("diu2"));
            addParams("diu3", RSACoderClient.encrypt("diu3"));
            addParams("div", RSACoderClient.encrypt(DIV));
        } catch (Exception e) {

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
                // Success requires errcode to be exactly 0. If errcode is missing, optInt returns
                // -1, so the request counts as failed.
                setIsBusinessSuccess(jsonObject.optInt("errcode", -1) == 0);
                setMsg(jsonObject.optString("errmsg"));

                if (isBusinessSuccess()) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        String adiu = data.optString("adiu");
                        // An empty or missing adiu leaves the earlier value in place, which is
                        // null on a fresh request.
                        if (!TextUtils.isEmpty(adiu)) {
                            setAdiu(adiu);
                        }

                    }

                }
            } catch (JSONException e) {
                // Text that is not valid JSON is kept as the request's exception and marks the
                // request as failed.
                setException(e);
                setIsBusinessSuccess(false);
            }
        }

    }

    private void setAdiu(String mAdiu) {
        this.mAdiu = mAdiu;
    }

    public String getAdiu() {
        return mAdiu;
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
