/*
 * Result handler for a settings update. Success is only logged, while failure reschedules a
 * settings sync through ConfigSyncWorker, carrying a retry count in the worker's input data.
 */
package app.sync.config;

import app.footprint.util.NetworkUtils;
import app.notify.NotificationHelper;

import androidx.work.Data;

import com.miui.smarttravel.data.backwork.ConfigSyncWorker;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class UpdateSettingsCallback extends NoDataCallback {

    private final ConfigSyncWorker worker;

    public UpdateSettingsCallback(ConfigSyncWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onSuccess(int status, Response<BaseResponse> response) {
        NotificationHelper.logInfoMasked("ConfigSyncWorker", "updateSettings suc", false);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("ConfigSyncWorker", "updateSettings fail", false, e);
        // When the input data has no count, the count starts at 3. A count of 0 or less ends the
        // retries.
        int retryCount = this.worker.getInputData().getInt("data_key_retry_count", 3);
        if (retryCount <= 0) {
            NotificationHelper.logWarn("ConfigSyncWorker", "retry done", false);
            return;
        }
        int retryInterval = 10;
        // When isMapSdkReady is true, the count drops by one and the next try waits 10. Otherwise
        // the next try waits 60 and the count stays the same, so those failures do not use up
        // retries. For example, a count of 3 yields a sync carrying 2 after 10, or carrying 3
        // after 60.
        if (NetworkUtils.isMapSdkReady()) {
            retryCount--;
        } else {
            retryInterval = 60;
        }
        // schedule another settings sync carrying the remaining retry count
        Map<String, Object> params = new HashMap<>();
        params.put("data_key_sync_type", 1);
        params.put("data_key_retry_count", retryCount);
        Data inputData = new Data.Builder().putAll(params).build();
        ConfigSyncWorker.enqueueSync(1, retryInterval, inputData);
    }
}
