// Stand-in for the Baidu MapCom SDK's Statistics (missing from the SDK copy): the SDK's usage
// reporting. Baidu's statistics server can't be had; the report is logged.
package com.baidu.mapcom.util.common;

import android.util.Log;

public class Statistics {

    public static final class InstanceHolder {
        public static final Statistics INSTANCE = new Statistics();
    }

    public void reportQuickappStartLog(String packageName) {
        Log.i("MapComStatistics", "quick app start: " + packageName);
    }
}
