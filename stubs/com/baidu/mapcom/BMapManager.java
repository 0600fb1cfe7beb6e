// Stand-in for the Baidu MapCom SDK's BMapManager (missing from the SDK copy): the context the SDK was
// initialised with.
package com.baidu.mapcom;

import android.content.Context;

public class BMapManager {

    public static Context getContext() {
        return SDKInitializer.getContext();
    }
}
