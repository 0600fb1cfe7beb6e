/*
 * Looks up IdProviderImpl by reflection in the constructor and keeps an instance and its
 * getOAID(Context) method in static fields, which getOAID then invokes.
 */
package com.alibaba.openid;

import android.content.Context;

import java.lang.reflect.Method;

public class XiaomiDeviceIdSupplier implements IDeviceIdSupplier
{
    public static Object sIdProivderImpl;
    public static Method sGetOAID;
    public static Class<?> sClass;

    public XiaomiDeviceIdSupplier()
    {
        try
        {
            sClass = Class.forName("com.android.id.impl.IdProviderImpl");
            sIdProivderImpl = sClass.newInstance();
            sGetOAID = sClass.getMethod("getOAID", new Class[] { Context.class });
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public String getOAID(Context context)
    {
        return invokeMethod(context, sGetOAID);
    }

    public static String invokeMethod(Context context, Method method)
    {
        // If reflection failed, the fields stay null and the method returns null without invoking
        // anything.
        if (sIdProivderImpl == null || method == null)
        {
            return null;
        }
        try
        {
            // A null result, an invocation failure or a non-String result (its ClassCastException
            // is caught) all return null.
            Object getOAID = method.invoke(sIdProivderImpl, new Object[] { context });
            if (getOAID != null)
            {
                return (String)getOAID;
            }
        }
        catch (Exception e)
        {

        }
        return null;
    }
}
