package http;

import com.miui.smarttravel.lib_common.net.NoDataCallback;

/**
 * Sends this device's ids to the backend (/device_id/update); DeviceManager hands it the callback
 * that records the outcome.
 */
public interface UploadListener {
    void upload(NoDataCallback callback);
}
