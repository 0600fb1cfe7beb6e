// Stand-in for the Amap ITS SDK's PreferenceUtil (missing from the SDK copy): string settings kept in
// the SDK's SharedPreferences file, under the context RequestManager holds.
package com.autonavi.its.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.autonavi.its.protocol.RequestManager;

public class PreferenceUtil {

    private static SharedPreferences prefs() {
        Context context = RequestManager.getAppContext();
        return context == null ? null : context.getSharedPreferences("amap_its_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
