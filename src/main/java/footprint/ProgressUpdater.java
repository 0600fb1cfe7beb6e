/*
 * Advances the footprint progress dialog every 50 ms while it is showing, by the activity's step
 * size but never to or past its target. It reposts itself on the activity handler and stops only
 * once the dialog is gone or hidden.
 */
package footprint;

import com.miui.smarttravel.main.footprint.FootprintActivity;

import miui.app.ProgressDialog;

public class ProgressUpdater implements Runnable {

    public final FootprintActivity activity;

    public ProgressUpdater(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FootprintActivity.getProgressDialog(this.activity) != null && ((ProgressDialog) FootprintActivity.getProgressDialog(activity)).isShowing()) {
            int nextProgress = ((ProgressDialog) FootprintActivity.getProgressDialog(activity)).getProgress() + FootprintActivity.getProgressStep(this.activity);
            // With progress 80, step 5 and target 90 this sets 85, then holds at 85 while polling
            // continues.
            if (nextProgress < FootprintActivity.getProgressTarget(this.activity)) {
                ((ProgressDialog) FootprintActivity.getProgressDialog(activity)).setProgress(nextProgress);
            }
            FootprintActivity.getHandler(this.activity).postDelayed(this, 50);
        }
    }

}
