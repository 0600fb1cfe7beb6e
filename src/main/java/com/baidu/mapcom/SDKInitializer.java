/*
 * Static entry point that records the caller's Context, key and process name, then starts the
 * platform layer; other code reads these back through the static getters. initialize must run with
 * a non-empty mpk before these getters return anything but null. The three-argument form lets a
 * separate Context supply assets.
 */
package com.baidu.mapcom;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapcom.http.HttpClient;
import com.baidu.mapcom.util.common.Statistics;
import com.baidu.mapcomplatform.comapi.PlatformInitializer;

/**
 * SDK 初始化入口
 *
 */
public class SDKInitializer {
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK = "com.baidu.MapCom.PERM_CHECK";
    public static final String SDK_BROADTCAST_INTENT_EXTRA_INFO_KEY_ERROR_CODE = "error_code";
    /**
     * Stays BD09LL until setCoordType is called.
     */
    public static CoordType coordType = CoordType.BD09LL;
    public static Context assetsContext;
    public static Context context;
    public static String mpk;
    public static String processName;
    public static String quickAppPackageName;

    /**
     * Delegates to the ResourceChecker singleton and returns its multi-line report.
     */
    public static String checkResMD5(boolean log){
        return ResourceChecker.InstanceHolder.INSTANCE.checkResources(log);
    }

    public static void onBackground() {
    }

    public static void onForeground() {
    }

    public static void setQuickAppPackageName(String pingName) {
        quickAppPackageName = pingName;
        Statistics.InstanceHolder.INSTANCE.reportQuickappStartLog(pingName);
    }

    /**
     * 获取当前进程号对应的进程名
     *
     * @param context 上下文
     * @return 去掉冒号的进程名，找不到时为进程号
     */
    public static String getProcessName(Context context) {
        // Starts from the pid as text, so if no running process matches, the result is the pid
        // itself, such as 12345.
        int pid = android.os.Process.myPid();
        String processName = String.valueOf(pid);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            // The loop does not break, so if several entries share the pid, the last one wins.
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        // Removes every colon, so a name like app:remote becomes appremote.
        return processName.replace(":", "");
    }

    public static Context getAssetsContext() {
        return assetsContext;
    }

    public static Context getContext() {
        return context;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    public static String getMpk() {
        return mpk;
    }

    public static String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void initialize(Context context, Context assetsContext, String mpk) {
        // The two-argument initialize runs first because it sets assetsContext to context.
        // Assigning afterwards lets the separate assets Context win, and this assignment happens
        // even when mpk was empty and nothing else was set.
        initialize(context, mpk);
        SDKInitializer.assetsContext = assetsContext;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void initialize(Context context, String mpk) {
        // An empty or null mpk only logs and returns, leaving context, mpk, processName and the
        // platform uninitialized.
        if (TextUtils.isEmpty(mpk)) {
            Log.i("BaiduMapCom", "mpk can not be empty");
        } else {
            SDKInitializer.context = context;
            assetsContext = SDKInitializer.context;
            SDKInitializer.mpk = mpk;
            processName = getProcessName(context);
            PlatformInitializer.init(null, context);
        }
    }

    public static boolean isHttpsEnable() {
        return HttpClient.isHttpsEnable;
    }

    /**
     * 设置输出坐标类型
     *
     * @param type
     */
    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static void setHttpsEnable(boolean httpsEnable) {
        HttpClient.isHttpsEnable = httpsEnable;
    }
}
