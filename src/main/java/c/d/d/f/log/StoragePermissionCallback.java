/*
 * Permission callback that runs the given task once storage permission is granted. On denial it
 * only logs, so the task never runs.
 */
package c.d.d.f.log;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

public final class StoragePermissionCallback implements PermissionUtils.GrantCallback {

    public final Runnable task;
    public StoragePermissionCallback(Runnable task) {
        this.task = task;
    }

    @Override
    public void onGranted() {
        NotificationHelper.logInfoMasked("LogWorker", "STORAGE perm granted", false);
        task.run();
    }
    @Override
    public void onDenied() {
        NotificationHelper.logWarn("LogWorker", "STORAGE perm denied", false);
    }
}
