// Stand-in for the Baidu MapCom SDK's Logger (missing from the SDK copy): the SDK's log, on android.util.Log.
package com.baidu.mapcom.common;

import android.util.Log;

public class Logger {

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
