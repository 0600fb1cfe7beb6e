// Stand-in for the Baidu MapCom SDK's EnvironmentUtilities (missing from the SDK copy): the SDK's data directory.
package com.baidu.mapcom.common;

import android.content.Context;

import java.io.File;

public class EnvironmentUtilities {

    private static File appDirectory;

    public static void initAppDirectory(Context context) {
        if (context != null) {
            appDirectory = new File(context.getFilesDir(), "BaiduMapSDK");
            appDirectory.mkdirs();
        }
    }
}
