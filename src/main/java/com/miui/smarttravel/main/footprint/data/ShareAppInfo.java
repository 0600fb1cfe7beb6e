package com.miui.smarttravel.main.footprint.data;

import android.graphics.drawable.Drawable;

/**
 * One share target: an app's send activity, or (with no package and activity name) saving the
 * image on the device.
 */
public class ShareAppInfo {
    private Drawable icon;
    private String applicationName;
    private String packageName;
    private String activityName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
