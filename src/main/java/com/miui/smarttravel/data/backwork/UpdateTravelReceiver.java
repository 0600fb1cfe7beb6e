/*
 * Reacts to boot broadcasts and to a secret-code broadcast. After a normal or locked boot, it
 * schedules the travel back update on a background task. That task arranges logs only when a
 * current travel exists. The secret-code action dumps logs only with privacy agreement and a
 * matching host in the intent data.
 */
package com.miui.smarttravel.data.backwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.log.LogWorker;

import static app.notify.NotificationHelper.isPrivacyAgreed;
import static app.notify.NotificationHelper.logInfoMasked;
import static app.notify.NotificationHelper.logWarn;

public class UpdateTravelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        logInfoMasked("UpdateTravelReceiver", "onReceive schedule back update", false);
        // This check comes after the first log, so even a null intent leaves an entry.
        if (intent == null) return;
        String action = CommonUtils.emptyIfNull(intent.getAction());
        logInfoMasked("UpdateTravelReceiver", "act:" + action, true);
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case "android.intent.action.LOCKED_BOOT_COMPLETED":
                // The scheduling and the repository lookup run on a TaskScheduler task, not inside
                // onReceive itself.
                TaskScheduler.enqueue(() -> {
                    // Uses a 30000 ms delay with force. Queued TravelWorker jobs tagged with its
                    // TAG are cancelled before the periodic chain is enqueued again.
                    TravelWorker.scheduleBackUpdateWithDelay(30000, true);
                    TravelEntity currentTravel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
                    if (currentTravel == null) {
                        logWarn("UpdateTravelReceiver", "no travel, scheduleForLogArrange return", false);
                        return;
                    }
                    // Runs only when a current travel exists; the back update above is scheduled
                    // either way.
                    LogWorker.scheduleForLogArrange();
                });
                break;
            case "android.provider.Telephony.SECRET_CODE": // 记录日志暗号
                if (!isPrivacyAgreed()) return;
                if (intent.getData() == null) return;
                // Only the host "284" triggers the dump; any other code is ignored.
                if ("284".equals(intent.getData().getHost())) {
                    LogWorker.dumpLog(false);
                }
                break;
        }
    }
}
