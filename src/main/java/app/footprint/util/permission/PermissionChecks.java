package app.footprint.util.permission;

import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

/**
 * The phone-state permission a system app holds from Android 9 on, which stands in for
 * READ_PHONE_STATE when granted.
 */
public final class PermissionChecks {
    public static final String PHONE_STATE_PERMISSION = "android.permission.READ_PRIVILEGED_PHONE_STATE";

    private PermissionChecks() {
    }

    public static boolean isPrivilegedPhoneAllowed() {
        return PermissionUtils.areGranted(new String[]{PHONE_STATE_PERMISSION});
    }
}
