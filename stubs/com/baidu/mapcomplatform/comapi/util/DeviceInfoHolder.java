// Stand-in for the Baidu MapCom SDK's DeviceInfoHolder (missing from the SDK copy): the device facts
// the SDK sends and uses: a device id (cuid), the phone description and the screen size.
package com.baidu.mapcomplatform.comapi.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.baidu.mapcom.SDKInitializer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceInfoHolder {

    /** Token handed out by the licence server; its stand-in never hands one out. */
    public static String authToken;
    private static String cuid;

    public static synchronized void initialize() {
        if (cuid == null) {
            cuid = makeCuid(SDKInitializer.getContext());
        }
    }

    private static String makeCuid(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + Build.MANUFACTURER + Build.MODEL;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return seed;
        }
    }

    public static String getCuid() {
        initialize();
        return cuid;
    }

    public static String getPhoneInfo() {
        return "mb=" + Build.MODEL + "&os=Android" + Build.VERSION.SDK_INT + "&sv=" + Build.VERSION.RELEASE
                + "&cuid=" + getCuid() + "&screen=(" + h() + "," + j() + ")";
    }

    private static DisplayMetrics metrics() {
        Context context = SDKInitializer.getContext();
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int h() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int j() {
        return metrics().heightPixels;
    }
}
