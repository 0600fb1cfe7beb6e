package com.miui.smarttravel.support.utils.permission;

import android.Manifest;

import app.notify.NotificationHelper;

import com.miui.smarttravel.R;

/**
 * The runtime permissions the app asks for at start: the phone state (device id) is required,
 * calendar and location are optional. Each has a description for the system consent screen.
 */
public final class PermissionConfig {
    public static String[] requiredPermissions;
    public static String[] optionalPermissions;
    private static String[] descriptions;

    private PermissionConfig() {
    }

    public static synchronized void ensureLoaded() {
        if (requiredPermissions != null) {
            return;
        }
        requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        optionalPermissions = new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        descriptions = new String[]{
                NotificationHelper.appContext.getString(R.string.perm_desc_phone),
                NotificationHelper.appContext.getString(R.string.perm_desc_calendar),
                NotificationHelper.appContext.getString(R.string.perm_desc_location),
                NotificationHelper.appContext.getString(R.string.perm_desc_location)};
    }

    /** Required then optional permissions, in the order of runtimePermissionDesc. */
    public static String[] runtimePermissions() {
        ensureLoaded();
        String[] all = new String[requiredPermissions.length + optionalPermissions.length];
        System.arraycopy(requiredPermissions, 0, all, 0, requiredPermissions.length);
        System.arraycopy(optionalPermissions, 0, all, requiredPermissions.length, optionalPermissions.length);
        return all;
    }

    public static String[] runtimePermissionDesc() {
        ensureLoaded();
        return descriptions.clone();
    }
}
