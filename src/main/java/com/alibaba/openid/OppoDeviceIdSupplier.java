/*
 * Adapts the OppoOpenIDSDK helper to IDeviceIdSupplier: the constructor initializes it, and
 * getOAID returns null when the service reports no support.
 */
package com.alibaba.openid;

import android.content.Context;

import com.alibaba.openid.oppo.OppoOpenIDSDK;

public class OppoDeviceIdSupplier implements IDeviceIdSupplier
{
    public OppoDeviceIdSupplier(Context context)
    {
        OppoOpenIDSDK.init(context);
    }

    @Override
    public String getOAID(Context context)
    {
        if (OppoOpenIDSDK.isSupported())
        {
            return OppoOpenIDSDK.getOAID(context);
        }
        return null;
    }
}
