/*
 * A progress dialog that cancels itself after a delay when withTimeout is called before show. show
 * posts the cancel task to the main thread through TaskScheduler with timeoutMillis as the delay,
 * and dismiss removes any pending task and clears it.
 */
package app.featured;

import android.content.Context;

import app.scheduler.TaskScheduler;

import miui.app.ProgressDialog;

public class TimeoutProgressDialog extends ProgressDialog {

    public Runnable dismissTask;
    public long timeoutMillis;

    public TimeoutProgressDialog(Context context) {
        super(context, 0);
    }

    /*
     * Times ended -> close dialog
     * */
    public TimeoutProgressDialog withTimeout(long millisTimeout) {
        timeoutMillis = millisTimeout;
        // Without this call dismissTask stays null, so show posts nothing.
        dismissTask = this::cancel;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissTask != null) {
            // Removing the task keeps a late cancel from firing; clearing it means a later show
            // has no timeout unless withTimeout is called again.
            TaskScheduler.removeTask(dismissTask);
            dismissTask = null;
        }
    }

    @Override
    public void show() {
        super.show();
        if (dismissTask != null) {
            TaskScheduler.postToMain(dismissTask, timeoutMillis);
        }
    }
}
