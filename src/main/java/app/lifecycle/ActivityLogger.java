/*
 * Logs, under tag "STApp", the local class name of each activity when it is created and when it is
 * destroyed. Every other lifecycle callback does nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import common.util.text.builder.StringUtils;

import app.notify.NotificationHelper;

import com.miui.smarttravel.STApp;

public class ActivityLogger implements Application.ActivityLifecycleCallbacks {
    
    /**
     * The constructor ignores its argument, and the logger keeps no state.
     */
    public ActivityLogger(STApp.AppLifecycle appLifecycle) {
        
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            // The message is "created:" followed by the activity's class name relative to the app
            // package. The null check keeps a null activity from throwing.
            NotificationHelper.logInfoMasked("STApp", StringUtils.newBuilder("created:").append(activity.getLocalClassName()).toString(), true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            // This mirrors the creation log with a "destroyed:" prefix, so each activity's start
            // and end can be paired in the log.
            NotificationHelper.logInfoMasked("STApp", StringUtils.newBuilder("destroyed:").append(activity.getLocalClassName()).toString(), true);
        }
    }
}
