/*
 * Receives the outcome of the server-side footprint clear that FootprintPreProcessor.start asks
 * for. Success saves the cleared state and then runs the sync steps. Failure first shows the
 * listener's loading state through dispatch and then reports failure. The failure is posted to the
 * main thread when the listener's success flag is set and called directly otherwise, and no sync
 * step starts.
 */
package app.footprint.preprocess;

import android.content.Context;

import app.scheduler.TaskScheduler;
import app.notify.NotificationHelper;
import app.sync.ClearCallback;
import app.footprint.preprocess.FootprintPreProcessor.PreProcessListener;

import com.miui.smarttravel.data.DataCompatHelper;

public class FootprintDeleteCallback implements ClearCallback {


    public final FootprintPreProcessor processor;
    public final Context context;

    public FootprintDeleteCallback(FootprintPreProcessor footprintPreProcessor, Context context) {
        this.processor = footprintPreProcessor;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        // Saved before runSyncTasks, so the cleared state is recorded even if a later sync step
        // fails.
        DataCompatHelper.saveFootprintClearState(DataCompatHelper.ClearState.CLEARED);
        processor.runSyncTasks(this.context);
    }

    @Override
    public void onFail(Throwable throwable) {
        // With no listener set, the failure is only logged.
        PreProcessListener listener = processor.listener;
        if (listener != null) {
            listener.dispatch();
            PreProcessListener current = processor.listener;
            if (current.success) {
                TaskScheduler.postToMain(() -> current.onFailure(), 0L);
            } else {
                current.onFailure();
            }
        }
        NotificationHelper.logErrorDetailed("FootprintPreProcessor", "deleteFootprintFromServer fail", false, throwable);
    }
}
