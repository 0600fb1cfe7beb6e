// Stand-in for the Baidu MapCom SDK's PlatformInitializer (missing from the SDK copy): after
// SDKInitializer has stored the key, starts the key check (PermissionCheck). The check's result is
// broadcast as the SDK's PERM_CHECK action.
package com.baidu.mapcomplatform.comapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcomplatform.comapi.util.PermissionCheck;

public class PlatformInitializer {

    private static boolean listening;

    /** engineOptions (null from SDKInitializer) are for the native engine, which this stand-in has not. */
    public static void init(Bundle engineOptions, Context context) {
        PermissionCheck.init(context);
        if (!listening) {
            listening = true;
            PermissionCheck.registerPermissionCheckResultListener(result -> context.sendBroadcast(
                    new Intent(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK)
                            .putExtra(SDKInitializer.SDK_BROADTCAST_INTENT_EXTRA_INFO_KEY_ERROR_CODE, result)));
        }
        PermissionCheck.requestPermissionCheckResult(context);
    }
}
