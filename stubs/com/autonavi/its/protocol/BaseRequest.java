// Stand-in for the Amap ITS SDK's BaseRequest (missing from the SDK copy): the parameters, headers and
// result fields that the Req* classes fill, and doRequest, which sends the request over Volley
// (VolleyStringRequest) and reports the outcome through ReqCallback.
package com.autonavi.its.protocol;

import android.text.TextUtils;

import com.autonavi.its.protocol.ability.net.VolleyStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequest {

    /**
     * Host setting: when set (for example "http://localhost:8123/"), requests go to that host
     * instead of the Amap host that getUrl() names. AmapRestServer serves the calls the app makes.
     */
    public static String host;

    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeader = new HashMap<>();
    private String mUserKey;
    private String mMethod = "POST";
    private int mRetryCount = 1;
    private boolean mIsBusinessSuccess;
    private int mCode;
    private String mMsg;
    private String mResponseContent;
    private Exception mException;
    private Object mTag;
    private ReqCallback mCallback;

    public abstract String getType();

    public abstract String getUrl();

    public abstract void dealBusinessData(String response);

    public void addParams(String key, String value) {
        mParams.put(key, value == null ? "" : value);
    }

    public void addParams(String key, int value) {
        addParams(key, String.valueOf(value));
    }

    public void addParams(String key, double value) {
        addParams(key, String.valueOf(value));
    }

    /** The channel of the caller, sent as the "source" parameter. */
    public void addSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            addParams("source", source);
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    /** "GET" puts the parameters into the URL; otherwise they are POSTed as a form. */
    public void setMethod(String method) {
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /** Parameters are sent as they are: the REST stand-in takes plain forms. */
    public void setIsZipParams(boolean isZipParams) {
    }

    public String getUserKey() {
        return mUserKey;
    }

    public void setUserKey(String userKey) {
        mUserKey = userKey;
    }

    public boolean isBusinessSuccess() {
        return mIsBusinessSuccess;
    }

    public void setIsBusinessSuccess(boolean isBusinessSuccess) {
        mIsBusinessSuccess = isBusinessSuccess;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getResponseContent() {
        return mResponseContent;
    }

    public void setResponseContent(String responseContent) {
        mResponseContent = responseContent;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    public Object getTag() {
        return mTag;
    }

    public void doRequest(ReqCallback callback) {
        doRequest(callback, null);
    }

    public void doRequest(ReqCallback callback, Object tag) {
        mCallback = callback;
        mTag = tag;
        if (callback != null) {
            callback.onStart(this);
        }
        new VolleyStringRequest().sendRequest(this);
    }

    public void doReqSuccess() {
        if (mCallback != null) {
            mCallback.onSuccess(this);
        }
    }

    public void doReqFail(Exception e) {
        if (e != null) {
            setException(e);
        }
        if (mCallback != null) {
            mCallback.onFail(this);
        }
    }

    public void netError(Exception e) {
        setException(e);
        if (mCallback != null) {
            mCallback.onNetError(this);
        }
    }

    /** getUrl() with the host setting applied. */
    public String getRequestUrl() {
        String url = getUrl();
        return TextUtils.isEmpty(host) ? url : url.replaceFirst("^https?://[^/]+/", host.endsWith("/") ? host : host + "/");
    }

    /** The parameters as an application/x-www-form-urlencoded string. */
    public String getEncodedParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The URL to call: for GET, with the parameters appended. */
    public String getFullUrl() {
        String url = getRequestUrl();
        if (!"GET".equalsIgnoreCase(mMethod) || mParams.isEmpty()) {
            return url;
        }
        return url + (url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?") + getEncodedParams();
    }
}
