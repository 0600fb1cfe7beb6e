/*
 * Handles the history sync request started by FootprintPreProcessor.runSyncTasks. Success stores
 * the history-synced key through SPUtils and records the success code in the shared status, and
 * failure records the failure code. Both paths then call checkAndNotify, because the history step
 * counts as finished only after this callback writes its code.
 */
package app.footprint.preprocess;

import app.footprint.util.SPUtils;
import app.notify.NotificationHelper;
import app.footprint.preprocess.FootprintPreProcessor.SyncStatus;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

public class HistorySyncCallback extends NoDataCallback {

    public final FootprintPreProcessor processor;

    public HistorySyncCallback(FootprintPreProcessor footprintPreProcessor) {
        this.processor = footprintPreProcessor;
    }

    @Override
    public void onSuccess(int i, Response<BaseResponse> httpResponse) {
        NotificationHelper.logInfoMasked("FootprintPreProcessor", "syncHistoryTravel success", false);
        SPUtils.putBoolean2("sp_key_footprint_history_synced", true);
        SPUtils.setIntSetting(true, "sp_key_footprint_history_synced", 1);
        FootprintPreProcessor.status.setHistorySynced(true);
        processor.checkAndNotify();
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("FootprintPreProcessor", "syncHistoryTravel fail", false, t);
        SyncStatus status = FootprintPreProcessor.status;
        status.setHistorySynced(false);
        processor.checkAndNotify();
    }
}
