/*
 * Handles the storage permission result for saving a footprint screenshot. When permission is
 * granted, it stores the generator's bitmap in the device image collection. Either way it shows a
 * success or failure toast and closes FootprintShareActivity, so the activity ends after one save
 * attempt whatever the outcome.
 */
package footprint;

import android.provider.MediaStore;
import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.footprint.preprocess.ScreenshotLayout;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;
import com.miui.smarttravel.main.footprint.FootprintShareActivity;

public class StoragePermissionCallback implements PermissionUtils.GrantCallback {

    public final FootprintShareActivity activity;
    public final ScreenshotLayout generator;

    public StoragePermissionCallback(FootprintShareActivity activity, ScreenshotLayout generator) {
        this.activity = activity;
        this.generator = generator;
    }

    @Override
    public void onGranted() {
        boolean result = false;
        NotificationHelper.logInfoMasked("FPShareActivity", "STORAGE perm granted", false);

        // A missing screenshot is reported as a failed save rather than thrown.
        if (this.generator.screenshot == null) {
            NotificationHelper.logWarn("BitmapGenerator", "saveToLocal fail , because the screenshot is null", false);
        } else {
            // Success is judged only by insertImage returning a non-empty URL string; null is
            // passed for both title and description.
            String url = MediaStore.Images.Media.insertImage(this.activity.getContentResolver(), this.generator.screenshot, null, null);
            if (!TextUtils.isEmpty(url)) {
                result = true;
            }
        }

        String str;
        if (result) {
            str = this.activity.getString(R.string.footprint_share_save_success);
        } else {
            str = this.activity.getString(R.string.footprint_share_save_fail);
        }

        CommonUtils.showToast(str);
        this.activity.finish();
    }

    @Override
    public void onDenied() {
        NotificationHelper.logWarn("FPShareActivity", "STORAGE perm denied", false);
        CommonUtils.showToast(this.activity.getString(R.string.footprint_share_save_fail));
        this.activity.finish();
    }

}
