// Stand-in for the Baidu MECP client's VersionUtils (missing from the SDK copy): whether the Baidu Maps app is installed.
package com.baidu.map.mecp.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    public static boolean isBaiduMapInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
