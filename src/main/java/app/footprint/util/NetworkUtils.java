/*
 * Reports connectivity from the system ConnectivityManager, and reads or writes the global
 * airplane-mode and mobile-data switches through the shared appContext. isNetworkAvailable and
 * isMapSdkReady both reduce to whether the network from getReminderItems is connected. The two
 * setters catch and log every exception, so callers get no signal when the system refuses the
 * change.
 */
package app.footprint.util;

import static app.notify.NotificationHelper.appContext;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.notify.NotificationHelper;

import java.lang.reflect.Method;

public class NetworkUtils {
    public static String TAG = "NetworkUtils";
    public static NetworkInfo getReminderItems() {
        // Returns the active network's info, or null when no network is active or the service is
        // unavailable.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    //AIRPLANE_MODE_ON ->1  off->0
    public static boolean getMapPriority() {
        return Settings.Global.getInt(appContext.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * change airplane mode
     * @param enable
     */
    public static void setAirplaneMode(boolean enable) {
        // Writing Settings.Global needs a system-granted permission; without it the write throws
        // here and the broadcast is never sent.
        try {
            Context context = appContext;
            //1.settings airplane mode
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0);
            //2.broadcast airplane mode
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // Receivers of ACTION_AIRPLANE_MODE_CHANGED read the new value from the "state" extra.
            intent.putExtra("state", enable);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed(TAG, "set airplane mode failed", false, e);
        }
    }

    public static void setMobileDataEnabled(boolean mobileDataEnabled) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE );
            if (telephonyManager != null) {
                // From API 26 setDataEnabled is public; older releases reach the same-named method
                // by reflection, and a missing method or a refused call lands in the catch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    telephonyManager.setDataEnabled(mobileDataEnabled);
                } else {
                    Method setDataEnabledMethod = telephonyManager.getClass().getDeclaredMethod("setDataEnabled", boolean.class);
                    setDataEnabledMethod.invoke(telephonyManager, mobileDataEnabled);
                }
            }
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed(TAG, "set mobile data enable failed", false, e);
        }
    }
    public static boolean isMapSdkReady() {
        NetworkInfo activeNetwork = getReminderItems();
        // No active network counts as not connected.
        if (activeNetwork == null) {
            return false;
        }
        return activeNetwork.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isMapSdkReady();
    }
}
