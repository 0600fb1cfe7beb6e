/*
 * Handles notification-action broadcasts. goAsync keeps the broadcast alive while the work runs on
 * TaskScheduler. The int extra extra_key_intent_type selects the action: 1 opens the trip named by
 * extra_key_trip_id, 2 and 3 update the ticket prohibit setting, 4 enables a virtual SIM, 5 turns
 * on mobile data, and 6 sets a system alarm. Every switch branch breaks to the single
 * result.finish() call that ends the broadcast.
 */
package com.miui.smarttravel.common.ntfc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.resources.ActionDispatcher;

import c.d.d.c.notification.TravelNotifier;
import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.internet.util.GlobalInternetUtil;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.main.MainActivity;

public class STNtfcReceiver extends BroadcastReceiver {

    private static final String TAG = "STNtfcReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The null check runs before goAsync, so a null intent returns with no PendingResult
        // opened.
        if (intent == null) {
            NotificationHelper.logWarn(TAG, "intent is null", false);
            return;
        }

        // goAsync lets onReceive return while the queued task is still running. result.finish() at
        // the end of that task releases the broadcast.
        final PendingResult result = goAsync();
        TaskScheduler.enqueue(() -> {
            // A missing extra gives -1, which falls to the default branch and only finishes the
            // broadcast.
            final int intentType = intent.getIntExtra("extra_key_intent_type", -1);
            final String tripId = intent.getStringExtra("extra_key_trip_id");
            NotificationHelper.logInfo(TAG, "handleIntent type " + intentType, false);
            switch (intentType) {
                case 1: {
                    TravelEntity curTravel = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(tripId);
                    // A trip the repository does not return ends this branch with no navigation
                    // and no click tracking.
                    if (curTravel == null) {
                        break;
                    }

                    if (curTravel.hasDestination()) {
                        // 通知跳转到行程主页面
                        MainActivity.launch(context, tripId, false);
                    } else {
                        // 未录入到达城市时跳转到行程详情页
                        String scheme = ActionDispatcher.buildUrl(tripId,
                                curTravel.getTravelNumber(), curTravel.getDepStationCode(), curTravel.getDepDate());
                        // NEW_TASK together with CLEAR_TASK starts the detail page in a fresh task
                        // and clears any task already open for it.
                        ActionDispatcher.dispatch(context,
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, scheme);
                    }
                    // click ntfc to open app
                    NotificationHelper.trackStringEvent("notification", "click", "notification_type", "arrived");
                    break;
                }

                case 2: {
                    // TicketStopProMessage and close temporary
                    TravelNotifier.updateTicketProhibit(tripId, 1);
                    NotificationHelper.logInfo(TAG, "cancel ticket and prohibit", false);
                    break;
                }

                case 3: {
                    // no more TicketStopProMessage and close
                    TravelNotifier.getInstanceById(1).cancelNotification();
                    TravelNotifier.updateTicketProhibit(tripId, 2);
                    TravelNotifier.trackButtonClick("ticket", "prohibit");
                    NotificationHelper.logInfo(TAG, "no more ticket and prohibit", false);
                    break;
                }

                case 4: {
                    //  开启虚拟卡
                    long simId = intent.getLongExtra("simInfoId", -1);
                    // -1 is the default from getLongExtra, so a missing simInfoId extra is logged
                    // as a failure and no click is tracked.
                    if (simId == -1) {
                        NotificationHelper.logWarn(TAG, "enable global internet failed", false);
                    } else {
                        GlobalInternetUtil.openVirtualSimMain(true, simId, context);
                        TravelNotifier.trackButtonClick("arrived", "enable_sim");
                    }

                    break;
                }

                case 5: {
                    // 开启数据网络
                    TravelNotifier.getInstanceById(3).cancelNotification();
                    // Airplane mode is turned off first, because enabling mobile data alone would
                    // leave the radios off while it is on.
                    NetworkUtils.setAirplaneMode(false);
                    NetworkUtils.setMobileDataEnabled(true);

                    TravelNotifier.trackButtonClick("arrived", "enable_mobile_data");
                    break;
                }
                case 6: {
                    // 设置系统闹钟
                    int hour = intent.getIntExtra("hour", 0);
                    int minute = intent.getIntExtra("minutes", 0);
                    String message = intent.getStringExtra("message");
                    boolean vibrate = intent.getBooleanExtra("vibrate", false);
                    CommonUtils.setSystemAlarm(context, hour, minute, message, vibrate);
                    break;
                }
                default:
                    break;
            }

            // Every branch breaks to here, so this is the one place the async broadcast is
            // finished.
            result.finish();
        });
    }
}
