/*
 * Receives the outcome of a device-ID upload and stores it in the preference flag that
 * DeviceManager.refreshDeviceIds reads. A failure leaves the flag false, so the next refresh sends
 * the same IDs again.
 */
package app.common;

import app.footprint.util.SPUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

public final class DeviceIdUploadCallback extends NoDataCallback {
    private static final String TAG = "DeviceManager";
    /**
     * Must match the key in DeviceManager, or refreshDeviceIds would read a flag this callback
     * never writes.
     */
    private static final String SP_KEY_DEVICE_ID_UPDATED = "sp_key_device_id_updated";

    @Override
    public void onSuccess(int id, Response<BaseResponse> response) {
        NotificationHelper.logInfoMasked(TAG, "uploadDeviceIds success", true);
        SPUtils.putBoolean2(SP_KEY_DEVICE_ID_UPDATED, true);
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed(TAG, "uploadDeviceIds fail", true, error);
        SPUtils.putBoolean2(SP_KEY_DEVICE_ID_UPDATED, false);
    }
}
