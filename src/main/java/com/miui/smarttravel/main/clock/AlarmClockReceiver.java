/*
 * Handles two broadcasts off the main thread: a result from the desk clock app after an alarm was
 * requested, and a request to set an alarm or cancel a notification. onReceive calls goAsync, then
 * TaskScheduler runs the work in the background and branches on the intent action. A successful
 * alarm result marks the current trip's extra record, saves it, posts a MainCardEvent and may show
 * the ticket notification. SET_CLOCK either schedules an alarm for a given trip or cancels a
 * notification. Each normal path ends by finishing the PendingResult so the broadcast is released.
 */
package com.miui.smarttravel.main.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import app.notify.NotificationHelper;
import c.d.d.c.notification.TravelNotifier;
import app.travel.repo.TravelRepository;
import c.d.d.f.cache.StickyEventBus;
import app.travel.core.support.security.CallerChecker;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;

public class AlarmClockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged and dropped before goAsync is called, so no PendingResult is
        // left open.
        if (intent == null) {
            NotificationHelper.logErrorDetailed("AlarmClockReceiver", "intent null", false, null);
            return;
        }
        // goAsync keeps the broadcast alive after onReceive returns, so the background task must
        // call finish on each exit, as the early return below and the final call do.
        PendingResult pendingResult = goAsync();
        TaskScheduler.executeBackground(() -> {
            String action = intent.getAction();
            NotificationHelper.logInfoMasked("AlarmClockReceiver", "act:" + action, false);
            // Switching on a null String throws, so the action is normalized first; a missing or
            // unknown action matches no case and goes straight to finish.
            switch (CommonUtils.nullToEmpty(action)) {
                case "com.android.deskclock.SET_ALARM_RESULT": {
                    // Only accept results sent by the desk clock app
                    if (CallerChecker.isCheckAvailable()) {
                        String callingPkg = CallerChecker.getCallingPackage(intent);
                        if (!"com.android.deskclock".equals(callingPkg)) {
                            NotificationHelper.logErrorDetailed("AlarmClockReceiver", "wrong callingPkg:" + callingPkg, false, null);
                            pendingResult.finish();
                            return;
                        }
                    }
                    // A missing set_alarm_result extra counts as failure because the default is
                    // false.
                    if (!intent.getBooleanExtra("set_alarm_result", false)) {
                        NotificationHelper.logErrorDetailed("AlarmClockReceiver", "Alarm clock setting failed", false, null);
                    } else {
                        NotificationHelper.trackSimpleEvent("alarm_clock", "result");
                        // The record is changed only when both a current travel and its extra
                        // record exist; otherwise the result event is tracked but nothing is
                        // stored.
                        TravelEntity travelEntity = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
                        if (travelEntity != null) {
                            TravelExtraEntity travelExtra = TravelRepository.InstanceHolder.INSTANCE.getTravelExtra(travelEntity.getTripId());
                            if (travelExtra != null) {
                                travelExtra.setClockSetupState(1);
                                TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.updateTravelExtra(travelExtra);
                                // Posted only after the extra record has been saved with clock
                                // state 1.
                                StickyEventBus.Holder.INSTANCE.post(new MainCardEvent(true));
                                if (!TravelNotifier.isTicketProhibited(travelEntity, travelExtra)) {
                                    TrafficBean bean = new TrafficBean();
                                    bean.updateSelf(travelEntity);
                                    TravelNotifier.getInstance(travelEntity, 1).showTicketNotification();
                                } else {
                                    NotificationHelper.logErrorDetailed("AlarmClockReceiver", "Prohibit ticket notification", false, null);
                                }
                            }
                        }
                    }
                    break;
                }
                case "com.miui.smarttravel.SET_CLOCK": {
                    // Intents rejected by isTrustedSender are ignored without a log and only reach
                    // finish.
                    if (CallerChecker.isTrustedSender(intent)) {
                        // A missing alarm_type defaults to 0, so it lands in the default branch
                        // and is logged as invalid.
                        int type = intent.getIntExtra("alarm_type", 0);
                        switch (type) {
                            case 1: {
                                // Hour and minute default to 0, so an intent lacking them asks for
                                // 0:00; no alarm is set when no travel matches the trip id.
                                int hour = intent.getIntExtra("alarm_hour", 0);
                                int minute = intent.getIntExtra("alarm_minute", 0);
                                String tripId = intent.getStringExtra("alarm_trip_id");
                                TravelEntity travelEntity = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(tripId);
                                if (travelEntity != null) {
                                    CommonUtils.setAlarm(STApp.instance, hour, minute, travelEntity, true);
                                }
                                break;
                            }
                            case 2: {
                                // Type 2 reads no extras; it only cancels the notification
                                // returned for id 4.
                                TravelNotifier.getInstanceById(4).cancelNotification();
                                break;
                            }
                            default: {
                                NotificationHelper.logErrorDetailed("AlarmClockReceiver", "invalid type:" + type, false, null);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            // Reached by every path except the caller-package rejection, which calls finish itself
            // before returning.
            pendingResult.finish();
        });
    }
}
