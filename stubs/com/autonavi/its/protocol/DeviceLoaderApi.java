// Stand-in for the device-id loader the Amap ITS SDK calls from OaidTask (missing from the SDK copy):
// reads the OAID through the com.alibaba.openid supplier of the phone's maker. It has no VAID or AAID
// source, so those come back null.
package com.autonavi.its.protocol;

import android.content.Context;
import android.os.Build;

import com.alibaba.openid.HuaweiDeviceIdSupplier;
import com.alibaba.openid.IDeviceIdSupplier;
import com.alibaba.openid.OppoDeviceIdSupplier;
import com.alibaba.openid.XiaomiDeviceIdSupplier;

public class DeviceLoaderApi {

    public interface OnDeviceIdsGetListener {
        void onDeviceIdsGet(String oaid, String vaid, String aaid);
    }

    private static IDeviceIdSupplier supplier;

    public static synchronized void init(Context context) {
        if (supplier != null) {
            return;
        }
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            supplier = new XiaomiDeviceIdSupplier();
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            supplier = new HuaweiDeviceIdSupplier();
        } else if (maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme")) {
            supplier = new OppoDeviceIdSupplier(context);
        }
    }

    /** Blocks while the supplier asks its service; call it off the main thread. */
    public static void getOaidDeviceIds(Context context, OnDeviceIdsGetListener listener) {
        IDeviceIdSupplier current;
        synchronized (DeviceLoaderApi.class) {
            current = supplier;
        }
        String oaid = current == null ? null : current.getOAID(context);
        listener.onDeviceIdsGet(oaid, null, null);
    }
}
