/*
 * Relays the three outcomes of a footprint preprocessing run to FootprintActivity: runImmediately
 * shows its loading state, success builds the content view and then closes the sync progress as
 * successful, and failure only closes the progress as failed.
 */
package footprint;

import app.footprint.preprocess.FootprintPreProcessor.PreProcessListener;

import com.miui.smarttravel.main.footprint.FootprintActivity;

public class FootprintDialogCallback extends PreProcessListener {

    public final FootprintActivity activity;

    public FootprintDialogCallback(FootprintActivity activity, boolean postIfMainLooper) {
        super(postIfMainLooper);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        FootprintActivity.initContentViewOf(this.activity);
        FootprintActivity.finishSyncProgress(this.activity, true);
    }

    @Override
    public void onFailure() {
        FootprintActivity.finishSyncProgress(this.activity, false);
    }

    @Override
    public void runImmediately() {
        FootprintActivity.showLoadingState(this.activity);
    }
}
