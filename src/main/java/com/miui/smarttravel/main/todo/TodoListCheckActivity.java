package com.miui.smarttravel.main.todo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.ui.BaseActivity;

import miui.app.AlertDialog;

public class TodoListCheckActivity extends BaseActivity {

    /**
     * Kept in a field so onDestroy can dismiss it if the activity goes away while the dialog is
     * still showing.
     */
    public AlertDialog dialog;

    @Override
    public void onUserAgreed() {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.todo_list_check_title)
                .setMessage(R.string.todo_list_check_msg)
                .setPositiveButton(R.string.todo_list_check_confirm_btn, (dialog, which) -> {
                    ActionDispatcher.exportTodoList(this, "com.miui.notes");
                    finish();
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        // Cancel, back and the confirm path all end in a dismiss, so this listener finishes the
        // activity in every case and no empty screen is left behind.
        dialog.setOnDismissListener((dlg) -> finish());
        CommonUtils.showDialog(this, dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.dismissDialog(this, dialog);
        dialog = null;
    }

    public static void checkAndOpen(Context context, String tripId, boolean useNewTask) {
        // the notes app must be new enough to support todo templates
        int versionCode = CommonUtils.getAppVersionCode("com.miui.notes");
        boolean userAgreed = true;
        // Version 211 or a lower result stops here with a toast, while 212 or higher goes on to
        // the consent probe.
        if (versionCode < 212) {
            // The toast is posted to the main thread, so it runs there whatever thread called
            // checkAndOpen.
            TaskScheduler.postToMain(() -> CommonUtils.showToast(R.string.todo_list_not_installed_tip), 0L);
            return;
        }

        // the provider rejects the insert with an "Unknown" error until the user has agreed
        try {
            // The insert passes null values and its result is ignored, because only the exception
            // it may throw carries the answer.
            STApp.appContext.getContentResolver().insert(Uri.parse("content://com.miui.todo.provider/todo/out_insert"), null);
        } catch (Exception e) {
            String message = CommonUtils.nullToEmpty(e.getMessage());
            // Only this exact combination counts as "not agreed". Any other exception, or none at
            // all, leaves userAgreed true and the template screen opens.
            if (e instanceof IllegalArgumentException && message.contains("Unknown")) {
                NotificationHelper.logWarning("TodoListRepo", "isTodoListUserAgreed false", false, e);
                userAgreed = false;
            } else {
                NotificationHelper.logErrorDetailed("TodoListRepo", "isTodoListUserAgreed true", false, e);
            }
        }

        if (userAgreed) {
            TodoTemplateActivity.launch(context, tripId, useNewTask);
        } else {
            context.startActivity(new Intent(context, TodoListCheckActivity.class));
        }
    }
}
