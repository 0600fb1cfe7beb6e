// Stand-in for the Amap adiu SDK's AdiuCpHelper (missing from the SDK copy): writes an adiu under a
// storage key into every store of AdiuStorageModel.
package com.autonavi.adiu.storage;

import android.content.Context;

public class AdiuCpHelper {

    public static void setAdiu(Context context, String key, String adiu) {
        AdiuStorageModel model = AdiuStorageModel.getInstance(context);
        synchronized (model) {
            model.setStorageKey(key);
            model.setAdiu(adiu);
        }
    }
}
