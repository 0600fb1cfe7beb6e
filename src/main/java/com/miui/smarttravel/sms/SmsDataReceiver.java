/*
 * Accepts one SMS-data action, and where the platform can report the sender, only from one sending
 * package. It then moves the work off the main thread. With privacy consent, it copies the result,
 * content and ontology type extras plus a receive timestamp into WorkManager input and enqueues a
 * one-time SmsDataWorker job. Without consent, it drops the data and shows the first-use notice.
 * On both paths it records a tracking event and finishes the pending result.
 */
package com.miui.smarttravel.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.navigate.NavigateManager;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import app.sync.config.FirstUseNotifier;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.SmsDataWorker;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收smsextra的短信广播，交给SmsDataWorker处理
 */
public class SmsDataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.logInfoMasked(TAG, "onReceive for sms data", false);
        String action = intent != null ? intent.getAction() : null;
        if (!"com.miui.smsextra.action_sms_receiver".equals(action)) {
            NotificationHelper.logWarnDetailed("SmsDataReceiver", "wrong act:" + action, false, null);
            return;
        }
        // The sender check runs only where the platform can report the sender; otherwise only the
        // action is checked.
        if (NavigateManager.supportsSender()) {
            String callingPackage = NavigateManager.getSender(intent);
            if (!"com.miui.smsextra".equals(callingPackage)) {
                NotificationHelper.logWarnDetailed("SmsDataReceiver", "wrong callingPkg:" + callingPackage, false, null);
                return;
            }
        }


        // goAsync keeps the broadcast alive after onReceive returns. pendingResult.finish at the
        // end of the task releases it, so every path through the task must reach that call.
        BroadcastReceiver.PendingResult pendingResult = goAsync();
        TaskScheduler.executeAsync(() -> {
            boolean isPrivacyAgreed = NotificationHelper.isPrivacyAgreed();
            if (!isPrivacyAgreed) {
                NotificationHelper.logWarn("SmsDataWorker", "receive result but privacy is not granted, drop it", false);
                FirstUseNotifier.InstanceHolder.INSTANCE.showFirstUseNotice();
            } else {
                Map<String, Object> extras = new HashMap<>();
                // The time is stamped inside the background task, so it can fall slightly after
                // the broadcast arrived.
                extras.put("extra_sms_receive_time", System.currentTimeMillis());
                extras.put("extra_result", intent.getStringExtra("extra_result"));
                extras.put("extra_content", intent.getStringExtra("extra_content"));
                extras.put("extra_ontology_type", intent.getStringExtra("extra_ontology_type"));

                // build() checks the size limit of work input.
                Data requestParams = new Data.Builder().putAll(extras).build();
                WorkManager workManager = WorkManager.getInstance(STApp.appContext);
                // 以短信数据作为输入，构建SmsDataWorker任务并入队
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SmsDataWorker.class);
                requestBuilder.setInputData(requestParams);
                workManager.enqueue(requestBuilder.build());
            }
            // The event value separates messages that were forwarded ("all") from messages dropped
            // for lack of consent.
            NotificationHelper.trackStringEvent("index", "sms", "suc_rate", isPrivacyAgreed ? "all" : "fail-privacy");
            pendingResult.finish();
        });
    }

    private static final String TAG = "SmsDataReceiver";
}
