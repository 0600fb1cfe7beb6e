/*
 * Keeps a process-wide authorization status code in static state and reports it to registered
 * listeners. requestPermissionCheckResult marks the status as in progress (602) and posts the
 * app's SHA1 and package name to a remote endpoint. The HTTP failure (handleHttpError) or the
 * decrypted JSON reply (handleResponse) is then mapped to a status code before listeners are
 * notified. permissionCheck reads the stored status but reports 5 whenever SDKInitializer.mpk is
 * empty, and notifyResultListeners passes that one value to every listener. init stores the
 * Context used by parsePermissionCheckResultString, and destory drops it along with the listener
 * list.
 */
package com.baidu.mapcomplatform.comapi.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.common.Logger;
import com.baidu.mapcom.http.AsyncHttpClient;
import com.baidu.mapcom.http.HttpClient;
import com.baidu.mapcom.util.common.MessageUtil;
import com.baidu.platform.util.BaseParamBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionCheck {
    public static final String TAG = "PermissionCheck";

    /**
     * Set by init and cleared by destory. Only parsePermissionCheckResultString reads it here;
     * when it is null, the SHA1/package line prints "null".
     */
    public static Context appContext;
    /**
     * Last stored status code. It starts at 601 (logged as not yet authorized) and changes only
     * through setPermissionStatus.
     */
    public static int permissionStatus;
    /**
     * Created on first registration and set back to null by destory; while it is null,
     * notifications do nothing.
     */
    public static ArrayList<PermissionCheckResultListener> resultListeners;
    public static AsyncHttpClient httpClient;

    static {
        permissionStatus = 601;

        httpClient = new AsyncHttpClient();
    }

    public interface PermissionCheckResultListener {
        void onGetPermissionCheckResult(int result);
    }

    public static void destory() {
        if (resultListeners != null) {
            resultListeners.clear();
        }
        resultListeners = null;
        appContext = null;
    }

    public static void init(Context context) {
        appContext = context;
        DeviceInfoHolder.initialize();
    }

    /**
     * Synchronized read that turns the stored code into the reported one and logs its meaning. An
     * empty mpk yields 5 whatever is stored. Codes without their own case, such as -1, are
     * returned unchanged.
     */
    public static synchronized int permissionCheck() {
        int statusCode;

        if (TextUtils.isEmpty(SDKInitializer.mpk)) {
            statusCode = 5;
            Log.i("MapCom", "用户签名错误,mpk不存在");
        }else {
            switch (permissionStatus) {
                case -3:
                    statusCode = -3;
                    Log.i("MapCom", "鉴权失败，服务器错误");
                    break;
                case -2:
                    statusCode = -2;
                    Log.i("MapCom", "鉴权失败，网络错误");
                    break;
                case 0:
                    statusCode = 0;
                    Log.i("MapCom", "鉴权成功");
                    break;
                case 3:
                    statusCode = 3;
                    Log.i("MapCom", "鉴权失败，无接口访问权限");
                    break;
                case 4:
                    statusCode = 4;
                    Log.i("MapCom", "用户签名错误，参数校验失败");
                    break;
                case 6:
                    statusCode = 6;
                    Log.i("MapCom", "鉴权失败，已达到mpk限额");
                    break;
                case 601:
                    statusCode = 601;
                    Log.i("MapCom", "未鉴权");
                    break;
                case 602:
                    statusCode = 602;
                    Log.i("MapCom", "正在鉴权中");
                    break;
                default:
                    statusCode = permissionStatus;
                    Log.i("MapCom", "鉴权失败");
                    break;
            }
        }

        return statusCode;
    }

    /**
     * Stores and returns the new code without validating it or notifying listeners; callers notify
     * separately.
     */
    public static int setPermissionStatus(int status) {
        permissionStatus = status;
        return permissionStatus;
    }

    public static void requestPermissionCheckResult(Context context) {
        // The status reads 602 while the request runs; a null context replaces it with -1 and
        // notifies at once.
        setPermissionStatus(602);
        if (context == null) {
            setPermissionStatus(-1);
            Log.i("MapCom", "context is null");
            notifyResultListeners();
            return;
        }

        // With no mpk nothing is sent. The stored status stays 602, but listeners receive 5
        // because permissionCheck reports 5 for an empty mpk.
        if (TextUtils.isEmpty(SDKInitializer.mpk)) {
            Log.i("MapCom", "mpk is empty");
            notifyResultListeners();
        } else {
            BaseParamBuilder paramBuilder = new BaseParamBuilder();
            // The request body carries the signing SHA1 and package name, built by
            // BaseParamBuilder under method getAccessResult.
            paramBuilder.addJsonParams("sha1", AppInfoUtil.getSha1(context, context.getPackageName()));
            paramBuilder.addJsonParams("packageName", context.getPackageName());
            paramBuilder.setMethod("getAccessResult");
            String paramJsonStr = paramBuilder.getBodyString();
            /* 联网鉴权并回调结果*/
            Log.i("MapCom", "开始鉴权");
            String url = "https://newclient.map.baidu.com/client/infopass/infopass/mecp";
            httpClient.post(url, paramJsonStr, new HttpClient.ProtoResultCallback() {
                @Override
                public void onFailed(HttpClient.HttpStateError httpStateError) {
                    // -1 is set first and then refined by handleHttpError from the error name
                    // before listeners run.
                    PermissionCheck.setPermissionStatus(-1);
                    PermissionCheck.handleHttpError(httpStateError);
                    Log.i("MapCom", "requestPermissionCheckResult onFailure: " +
                            "error = " + httpStateError);
                    PermissionCheck.dispatchResult();
                }

                @Override
                public void onSuccess(String result) {
                    // If decryption throws, the exception is only printed and the status stays
                    // 602, which listeners then receive; JSON errors are handled inside
                    // handleResponse.
                    try {
                        Log.i("MapCom", "requestPermissionCheckResult onSuccess");
                        String decryptStr = MessageUtil.decrypt(result);
                        PermissionCheck.handleResponse(decryptStr);
                        Logger.logD("requestPermissionCheckResult",
                                " onSuccess:  " + decryptStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PermissionCheck.dispatchResult();

                }
            });
        }
    }


    /**
     * Duplicates are not filtered, so a listener added twice is called twice per notification.
     */
    public static void registerPermissionCheckResultListener(PermissionCheckResultListener listener) {
        if (resultListeners == null) {
            resultListeners = new ArrayList<>();
        }
        resultListeners.add(listener);
    }

    public static void dispatchResult() {
        notifyResultListeners();
    }

    /**
     * Maps the error by its string name: internal and server errors become -3, network errors and
     * timeouts become -2, and any other name becomes -1.
     */
    public static void handleHttpError(HttpClient.HttpStateError httpStateError) {
        switch (httpStateError.toString()) {
            case "INNER_ERROR":
            case "SERVER_ERROR":
                setPermissionStatus(-3);
                break;
            case "NETWORK_ERROR":
            case "NETWORK_TIMEOUT":
                setPermissionStatus(-2);
                break;
            default:
                setPermissionStatus(-1);
                break;

        }
    }

    /**
     * An empty decrypted body sets -1. Otherwise flag 0 means success, and because optInt returns
     * 0 for a missing key, a reply without "flag" also counts as success. A nonzero flag is
     * resolved through msgcode: 10001 gives -3, 10002 gives 4, 10003 gives 3, and any other or
     * missing code gives -1.
     */
    public static void handleResponse(String decryptStr) {
        if (TextUtils.isEmpty(decryptStr)) {
            setPermissionStatus(-1);
            Log.i("MapCom", "requestPermissionCheckResult："
                    + "服务端验证失败");
            return;
        }

        try {
            JSONObject object = new JSONObject(decryptStr);
            int flag = object.optInt("flag");

            if (flag == 0) {
                Logger.logD("requestPermissionCheckResult",
                        " flag:  " + flag);
                setPermissionStatus(0);
            } else {
                int msgcode = object.optInt("msgcode");
                switch (msgcode) {
                    case 10001:
                        setPermissionStatus(-3);
                        Log.i("MapCom", "requestPermissionCheckResult："
                                + "上游服务器错误");
                        break;
                    case 10002:
                        setPermissionStatus(4);
                        Log.i("MapCom", "requestPermissionCheckResult："
                                + "用户签名错误，参数校验失败");
                        break;
                    case 10003:
                        setPermissionStatus(3);
                        Log.i("MapCom", "requestPermissionCheckResult："
                                + "无接口访问权限");
                        break;
                    default:
                        Log.i("MapCom", "requestPermissionCheckResult："
                                + "未知错误 " + msgcode);
                        setPermissionStatus(-1);
                        break;
                }
            }

        } catch (JSONException e) {
            // A body that is not valid JSON also ends as -1.
            e.printStackTrace();
            setPermissionStatus(-1);
        }
    }

    public static void notifyResultListeners() {
        if (resultListeners != null) {
            // The code is computed once before the loop, so every listener receives the same
            // value.
            int checkResult = permissionCheck();
            for (PermissionCheckResultListener listener : resultListeners) {
                listener.onGetPermissionCheckResult(checkResult);
            }
        }
    }

    /**
     * Builds a multi-line diagnostic banner. errorCode is turned into a Chinese description, with
     * unknown codes keeping their number, then formatted together with the app's SHA1/package and
     * the current mpk.
     */
    public static String parsePermissionCheckResultString(int errorCode) {
        String result;
        switch (errorCode) {
            case 0:
                result = "鉴权成功";
                break;
            case -1:
                result = "鉴权失败";
                break;
            case -2:
                result = "网络错误";
                break;
            case -3:
                result = "服务器错误";
                break;
            case 3:
                result = "无接口访问权限";
                break;
            case 4:
                result = "用户签名错误，参数校验失败";
                break;
            case 5:
                result = "mpk不存在";
                break;
            case 6:
                result = "已达到mpk限额";
                break;
            case 601:
                result = "未鉴权";
                break;
            case 602:
                result = "鉴权中";
                break;
            default:
                result = "未知鉴权状态：" + errorCode;
                break;
        }

        return String.format("=============================================\n" +
                        "----------------- " + "鉴权错误信息" + " ------------\n" +
                        "sha1;package:%s\n" +
                        "mpk:%s\n" +
                        "result: %s\n" +
                        "请仔细核查 SHA1、package与mpk是否对应，mpk是否删除，平台是否匹配"+"\n" +
                        "=============================================\n",
                (appContext== null ? null :AppInfoUtil.getSha1AndPackage(appContext)), SDKInitializer.mpk,
                result);
    }
}
