/*
 * Runnable that PreProcessListener.dispatch posts to the main thread when the listener's success
 * flag is set. It puts the listener's activity into its loading state before onSuccess or
 * onFailure is delivered.
 */
package app.footprint.preprocess;

import footprint.FootprintDialogCallback;
import app.footprint.preprocess.FootprintPreProcessor.PreProcessListener;

import com.miui.smarttravel.main.footprint.FootprintActivity;

/**
 * 在主线程执行监听器的即时处理
 */
public final class FootprintDisplayTask implements Runnable {

    private final PreProcessListener listener;

    public FootprintDisplayTask(PreProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Casts to FootprintDialogCallback, so any other PreProcessListener subclass fails
        // here with ClassCastException.
        FootprintActivity.showLoadingState(((FootprintDialogCallback) listener).activity);
    }

}
