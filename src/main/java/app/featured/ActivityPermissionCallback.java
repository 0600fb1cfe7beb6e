/*
 * Turns the result of a runtime permission request into calls on the owning activity. onGranted
 * reacts to the permissions just granted. onDenied logs both denied lists and then decides whether
 * the activity may still go on. Calendar access triggers a status-clear sync. Each success path
 * calls onPermissionGranted and then onUserAgreed. onPermissionDenied is reached only when a
 * phone-state permission is denied below Android 10.
 */
package app.featured;

import android.Manifest;
import android.os.Build;

import app.footprint.util.permission.PermissionChecks;
import app.notify.NotificationHelper;

import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.data.DataCompatHelper;
import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

import java.util.Arrays;
import java.util.List;

public class ActivityPermissionCallback implements PermissionUtils.ResultCallback {

    public final BaseActivity activity;

    public ActivityPermissionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions) {
        // The clear status is synced only when calendar read access is in this grant.
        if (permissions.contains(Manifest.permission.READ_CALENDAR)) {
            DataCompatHelper.syncClearStatus();
        }
        // Counts as success if the privileged phone permission is already allowed, or if either
        // phone-state permission is in this grant. A grant holding only other permissions calls
        // nothing on the activity.
        if (PermissionChecks.isPrivilegedPhoneAllowed() ||
                permissions.contains("android.permission.READ_PRIVILEGED_PHONE_STATE") ||
                permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            activity.onPermissionGranted();
            activity.onUserAgreed();
        }
    }

    @Override
    public void onDenied(List<String> denyForeverList, List<String> denyList) {
        NotificationHelper.logWarn("BaseActivity", new StringBuilder("onDenied:")
                .append(denyList != null ? Arrays.toString(denyList.toArray()) : null)
                .toString(), false);
        NotificationHelper.logWarn("BaseActivity", new StringBuilder().append("onDenied forever:")
                .append(denyForeverList != null ? Arrays.toString(denyForeverList.toArray()) : null)
                .toString(), false);
        // 低于 Android 10 时，电话状态权限被拒绝则视为未授权
        boolean grantedStill = true;
        // Only denyList decides here; denyForeverList is just logged. On Android 10 and later
        // grantedStill stays true, so a denial never blocks. On Android 9 the check is against
        // PermissionChecks.PHONE_STATE_PERMISSION, and below it against READ_PHONE_STATE. A null
        // or empty denyList also keeps it true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                if (denyList != null && !denyList.isEmpty() && denyList.contains(PermissionChecks.PHONE_STATE_PERMISSION)) {
                    grantedStill = false;
                }
            } else {
                if (denyList != null && !denyList.isEmpty() && denyList.contains(Manifest.permission.READ_PHONE_STATE)) {
                    grantedStill = false;
                }
            }
        }
        NotificationHelper.logWarn("BaseActivity", "grantedStill " + grantedStill, false);
        // Same two calls, in the same order, as the success path in onGranted.
        if (grantedStill) {
            activity.onPermissionGranted();
            activity.onUserAgreed();

        } else {
            activity.onPermissionDenied();
        }
    }
}
