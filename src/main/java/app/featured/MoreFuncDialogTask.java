/*
 * Checks two stored flags and may show a one-time prompt. doInBackground reads the flags, and
 * onSuccess receives that result and stores it in BaseActivity.sMoreFuncDialogShown. When neither
 * flag is set, onSuccess builds a non-cancelable checkbox dialog on the activity and shows it.
 * Confirm queues writes of both flags; cancel queues only the shown flag. Any dismissal requests a
 * config sync.
 */
package app.featured;

import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.scheduler.AsyncTaskBase;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.data.backwork.ConfigSyncWorker;

import miui.app.Activity;
import miui.app.AlertDialog;

public class MoreFuncDialogTask extends AsyncTaskBase {

    public final BaseActivity activity;

    public MoreFuncDialogTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() {
        // True if the dialog was shown before or destination recognition is already on; either one
        // skips the dialog.
        return SPUtils.getGlobalBoolean("sp_key_more_func_dialog_shown", false)
                || SPUtils.getBoolean("key_destination_recog");
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on doInBackground returning a Boolean.
        Boolean skip = (Boolean) result;
        BaseActivity.sMoreFuncDialogShown = skip;
        if (!skip) {
            // The flag writes are queued on TaskScheduler rather than run inside the click
            // handlers.
            Runnable setShownRunnable = () -> {
                SPUtils.setIntSetting(true, "sp_key_more_func_dialog_shown", 1);
            };
            Runnable setRecogRunnable = () -> {
                SPUtils.putBoolean2("key_destination_recog", true);
            };
            CheckBoxDialog dialog = new CheckBoxDialog(activity);
            dialog.withTitle(((Activity) activity).getString(R.string.more_func_dialog_title));
            dialog.withMessage(((Activity) activity).getString(R.string.more_func_dialog_msg));
            dialog.addDescription(0, ((Activity) activity).getString(R.string.more_func_dialog_item_resident_desc));
            dialog.setPositiveButton(R.string.dialog_confirm, (dialog1, which) -> {
                TaskScheduler.enqueue(setShownRunnable);
                TaskScheduler.enqueue(setRecogRunnable);
            });
            dialog.setNegativeButton(R.string.dialog_cancel, (dialog1, which) -> {
                TaskScheduler.enqueue(setShownRunnable);
            });
            activity.mMoreFuncDialog = dialog;
            ((AlertDialog) activity.mMoreFuncDialog).setOnDismissListener(dialog12 -> {
                ConfigSyncWorker.requestSync(1);
            });
            ((AlertDialog) activity.mMoreFuncDialog).setCancelable(false);
            CommonUtils.showDialog(activity, activity.mMoreFuncDialog);
        }
    }
}
