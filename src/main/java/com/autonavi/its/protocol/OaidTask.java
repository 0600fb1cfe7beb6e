/*
 * Refreshes the stored OAID in the background. Below API 28 it returns at once, and a
 * non-placeholder value that is not 64 characters long also ends the task. Only above API 28, with
 * a held value that is empty or equal to RequestManager.DEFAULT_OAID, does it query
 * DeviceLoaderApi. It then writes any real OAID it gets back into preferences, where a later
 * RequestManager.getOAID call reads it.
 */
package com.autonavi.its.protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.autonavi.its.common.PreferenceUtil;

class OaidTask implements Runnable {
    private final String oaid;
    private final Context context;

    OaidTask(Context context, String oaid) {
        this.context = context;
        this.oaid = oaid;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        // An empty or placeholder value falls through toward the lookup, while any other value
        // must be exactly 64 characters to go on.
        if (TextUtils.isEmpty(this.oaid) || RequestManager.DEFAULT_OAID.equals(this.oaid)) {

        } else if (oaid.length() != 64) {
            return;
        }
        // A 64-character value reaches this point too but fails the inner test, so only
        // placeholder values start a lookup.
        if (Build.VERSION.SDK_INT > 28) {
            if (TextUtils.isEmpty(this.oaid)|| RequestManager.DEFAULT_OAID.equals(this.oaid)) {
                // The loader is initialised with the same context before ids are requested.
                DeviceLoaderApi.init(this.context);
                DeviceLoaderApi.getOaidDeviceIds(this.context, new DeviceLoaderApi.OnDeviceIdsGetListener() {
                    @Override
                    public void onDeviceIdsGet(String oaidStr, String vaidStr, String aaidStr) {
                        // Only a non-empty, non-placeholder OAID is written, so a failed lookup
                        // never stores the placeholder; the vaid and aaid results are ignored.
                        if (!TextUtils.isEmpty(oaidStr) && !RequestManager.DEFAULT_OAID.equals(oaidStr)) {
                            PreferenceUtil.putString(RequestManager.SHARED_PREFERENCES_OAID, oaidStr);
                        }
                    }
                });
            }
        }
    }
}
