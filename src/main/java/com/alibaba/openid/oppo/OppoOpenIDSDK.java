/*
 * Keeps one OppoServiceHelper in static state. init must run before getOAID or isSupported, which
 * otherwise throw a RuntimeException. init also caches whether the device supports the service.
 */
package com.alibaba.openid.oppo;

import android.content.Context;

public class OppoOpenIDSDK
{
    public static boolean hasInit = false;

    public static boolean isSupported = false;

    public static OppoServiceHelper openIDHelper;


    public static void init(Context context)
    {

        // The check is repeated inside the lock so that concurrent first calls to init create only
        // one helper.
        if (openIDHelper == null)
        {
            synchronized (OppoOpenIDSDK.class)
            {
                if (openIDHelper == null)
                {
                    openIDHelper = new OppoServiceHelper();
                }
            }
        }

        // Recomputed on every init call, not only on the one that created the helper.
        isSupported = openIDHelper.getOppoSupported(context);
        hasInit = true;
    }

    public static String getOAID(Context context)
    {
        if (!hasInit)
        {
            throw new RuntimeException("OpenID SDK Need Init First!");
        }
        return openIDHelper.getOppoIdByName(context, "OUID");
    }

    public static boolean isSupported()
    {
        if (!hasInit)
        {
            throw new RuntimeException("OpenID SDK Need Init First!");
        }
        return isSupported;
    }


}
