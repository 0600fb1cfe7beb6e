/*
 * Content observer that, on each change notification, logs whether the change was its own and then
 * has DeviceManager re-read the device identifiers and upload them when needed.
 */
package app.common;

import android.database.ContentObserver;
import android.os.Handler;

import app.notify.NotificationHelper;

public final class DeviceIdObserver extends ContentObserver {
    private static final String TAG = "DeviceManager";

    public DeviceIdObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        NotificationHelper.logDebug(TAG, "onChange " + selfChange, false);
        DeviceManager.refreshDeviceIds();
    }
}
