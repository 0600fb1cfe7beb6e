/*
 * Runs the reminders for the time before departure while the trip is within the pre-departure
 * window. handleBeforeDep goes through them in a fixed order. First comes the ticket card at 24
 * hours (bit 1), then the alarm reminder the day before (bit 4). Next is the departure reminder
 * fetched from DepReminderRepo (bit 16, requeued through TravelTimeline), then the ticket card at
 * 3 hours (bit 2). Last is the packing reminder on departure day (bit 8). scheduleDepReminder
 * repeats only the fetch step and maybeShowBeforeDepNotice only the three-hour card;
 * TravelTimeline.doSpecialAction calls them when work for 16 or 2 fires.
 */
package app.travel.state;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.notify.NotificationHelper;
import c.d.d.c.notification.TravelNotifier;
import app.travel.repo.AlarmClockRepo;
import app.travel.repo.DepReminderRepo;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;

public class BeforeDepState extends BaseTravelState {

    /**
     * Every offset used here comes from the last bindTravel snapshot, not the current clock.
     */
    public void handleBeforeDep() {
        if (!isBeforeDepWindow()) {
            return;
        }

        NotificationHelper.logInfoMasked("BeforeDepState",
                "beforeDepDays:" + beforeDepDays
                        + " beforeDepMs:" + beforeDepMs
                        + " depTime:" + depTime,
                true);

        // 出发前24小时推送交通卡片
        if (beforeDepMs <= 86400000L) {
            showTicketNotificationWithState(1);
        }

        // 出发前1天提醒查看预设闹钟
        if (!hasNotificationState(4) && beforeDepDays == 1) {
            // Bit 4 is set below even when the context is null, the departure time is 0 or no
            // alarm time comes back, so this step runs at most once per trip.
            Context context = STApp.appContext;
            TravelEntity entity = this.travel;
            long startTime = entity.getDepTimestampInMs();
            if (context != null && startTime != 0) {
                final int[] alarmTime = AlarmClockRepo.computeAlarmTime(entity);
                // Only a two-element result, read as hour then minute, is used.
                if (alarmTime != null && alarmTime.length == 2) {
                    final int hour = alarmTime[0];
                    final int minute = alarmTime[1];
                    // If the helper accepts the departure time, the alarm notice shows now.
                    // Otherwise a SET_CLOCK broadcast carrying the hour, minute and trip id is set
                    // for the default alarm time.
                    if (CommonUtils.isAlarmTimeValid(startTime)) {
                        NotificationHelper
                                .logDebugDetailed("AlarmClockManager", "show alarm notification", false,
                                        null);
                        CommonUtils.showAlarmNotification(context, hour, minute, entity, false);
                    } else {
                        Intent intent = new Intent("com.miui.smarttravel.SET_CLOCK").setPackage(context.getPackageName());
                        intent.putExtra("alarm_type", 1);
                        intent.putExtra("alarm_hour", hour);
                        intent.putExtra("alarm_minute", minute);
                        intent.putExtra("alarm_trip_id", entity.getTripId());
                        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier matching
                        // pending broadcast, so only the latest alarm request stays.
                        PendingIntent pending = PendingIntent
                                .getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) STApp.appContext
                                .getSystemService(Context.ALARM_SERVICE);
                        if (alarmManager != null) {
                            // RTC_WAKEUP wakes the device at that wall-clock time.
                            alarmManager
                                    .set(AlarmManager.RTC_WAKEUP, AlarmClockRepo.defaultAlarmTime(startTime), pending);
                            NotificationHelper
                                    .logDebugDetailed("AlarmClockManager", "add alarm", false, null);
                        }
                    }
                }
            }
            updateNotificationState(4);
        }
        DepReminderRepo model = DepReminderRepo.InstanceHolder.INSTANCE;
        // The callback decides when the 16 work next re-runs this fetch. A missing or hidden
        // reminder leads to the cancel branch instead.
        model.fetchDepReminder(this.travel, (showOnFyp, data) -> {
            if (showOnFyp && data != null) {
                long delayTimeInMs = 0L;
                // Urgent: the reminder (notifier id 5) is shown once under bit 16, and the next
                // check comes after minDuration. Otherwise the delay runs to departure minus
                // reserved time minus minDuration. For example, departure at 10:00 with 2 h
                // reserved and 30 min minimum gives a delay up to 07:30.
                if (data.isInUrgent()) {
                    if (!hasNotificationState(16)) {
                        Context context = STApp.appContext;
                        String title = context.getString(R.string.reminder_notification_title_train);
                        if (travel.isFlight()) {
                            title = context
                                    .getString(R.string.reminder_notification_title_flight);
                        }
                        String[] parts = new String[3];
                        parts[0] = data.getTitle();
                        String content = TimeUtils.formatDurationParts(data.getMinDuration(), parts, false, STApp.appContext.getString(R.string.reminder_notification_desc_prefix));
                        TravelNotifier notificationManager = TravelNotifier
                                .getInstance(travel, 5);
                        notificationManager.showAdvice(title, content);
                        updateNotificationState(16);
                    }
                    delayTimeInMs = data.getMinDuration();
                } else {
                    long remindTimeInMs = data.getDepTimeInMs() - data.getReservedTimeInMs();
                    delayTimeInMs = remindTimeInMs - data.getMinDuration()
                            - System.currentTimeMillis();
                }
                //兜底逻辑，最小延时5分钟
                if (delayTimeInMs < 5 * 60 * 1000) {
                    // This also catches negative delays from a reminder time already passed, which
                    // scheduleSpecialState would otherwise drop.
                    delayTimeInMs = 5 * 60 * 1000;
                }
                NotificationHelper
                        .logInfoMasked("BeforeDepState", "delayTimeInMs : " + delayTimeInMs, false);
                TravelTimeline
                        .scheduleSpecialState(delayTimeInMs, 16, this.travel);
            } else {
                // No reminder to show: a reminder notice already shown is withdrawn. Bit 16 stays
                // set, so an urgent reminder won't show again for this trip.
                if (hasNotificationState(16)) {
                    TravelNotifier.getInstanceById(5)
                            .cancelNotification();
                }
                NotificationHelper.logInfoMasked("BeforeDepState",
                        "showOnFyp is " + showOnFyp + " data != null ? " + (data != null), false);
            }
        });

        // 出发前3小时推送交通卡片
        if (beforeDepMs <= 10800000L) {
            showTicketNotificationWithState(2);
        }

        // gapMs is how long before departure the packing reminder may first appear. It stays −1
        // for modes other than train and flight, which never qualify.
        boolean inWindow = false;
        long gapMs = -1;
        Context context;
        // 出发当天在出发前一段时间内推送打包提醒
        if (!hasNotificationState(8)) {
            if (travel.isTrain()) {
                inWindow = true;
                // Trains get a two-hour lead. Overseas flights get four hours and other flights
                // three.
                gapMs = 7200000L;
            } else if (travel.isFlight()) {
                inWindow = true;
                if (travel.hasDestination() && CommonUtils
                        .isOverseas(travel.getArrCountryCode())) {
                    gapMs = 14400000L;
                } else {
                    gapMs = 10800000L;
                }
            }

            // The time left must lie between the lead and one hour. For example, a domestic flight
            // 2.5 h away shows the reminder, while one 50 minutes away does not and leaves bit 8
            // unset.
            if (inWindow && gapMs >= beforeDepMs && beforeDepMs >= 3600000L) {
                context = STApp.appContext;
                String title = context
                        .getString(R.string.notify_pack_for_today_title);
                String content = null;
                // The departure date-time text is read as "yyyy-MM-dd HH:mm" and split into a date
                // string and an "HH:mm" time.
                String date = TimeUtils.reformatDate(travel.getDepDateTime(), "yyyy-MM-dd HH:mm", TimeUtils.datePattern);
                String time = TimeUtils.reformatDate(travel.getDepDateTime(), "yyyy-MM-dd HH:mm", "HH:mm");
                if (travel.isFlight()) {
                    content = context.getString(
                            R.string.notify_pack_for_today_content_flight,
                            travel.getAirlineCopName(), travel.getFlightNo(),
                            date, time);
                } else if (travel.isTrain()) {
                    content = context.getString(
                            R.string.notify_pack_for_today_content_train,
                            travel.getTrainNo(),
                            date, time);
                }
                TravelNotifier notificationManager = TravelNotifier
                        .getInstance(travel, 2);
                notificationManager.showAdvice(title, content);
                updateNotificationState(8);
            }
        }
    }

    /**
     * Runs only the departure-reminder fetch, for when queued 16 work fires. Unlike
     * handleBeforeDep, it makes no window check.
     */
    public final void scheduleDepReminder() {
        DepReminderRepo model = DepReminderRepo.InstanceHolder.INSTANCE;
        model.fetchDepReminder(this.travel, (showOnFyp, data) -> {
            if (showOnFyp && data != null) {
                long delayTimeInMs = 0L;
                if (data.isInUrgent()) {
                    if (!hasNotificationState(16)) {
                        Context context = STApp.appContext;
                        String title = context.getString(R.string.reminder_notification_title_train);
                        if (travel.isFlight()) {
                            title = context
                                    .getString(R.string.reminder_notification_title_flight);
                        }
                        String[] parts = new String[3];
                        parts[0] = data.getTitle();
                        String content = TimeUtils.formatDurationParts(data.getMinDuration(), parts, false, STApp.appContext.getString(R.string.reminder_notification_desc_prefix));
                        TravelNotifier notificationManager = TravelNotifier
                                .getInstance(travel, 5);
                        notificationManager.showAdvice(title, content);
                        updateNotificationState(16);
                    }
                    delayTimeInMs = data.getMinDuration();
                } else {
                    long remindTimeInMs = data.getDepTimeInMs() - data.getReservedTimeInMs();
                    delayTimeInMs = remindTimeInMs - data.getMinDuration()
                            - System.currentTimeMillis();
                }
                //兜底逻辑，最小延时5分钟
                if (delayTimeInMs < 5 * 60 * 1000) {
                    delayTimeInMs = 5 * 60 * 1000;
                }
                NotificationHelper
                        .logInfoMasked("BeforeDepState", "delayTimeInMs : " + delayTimeInMs, false);
                TravelTimeline
                        .scheduleSpecialState(delayTimeInMs, 16, this.travel);
            } else {
                if (hasNotificationState(16)) {
                    TravelNotifier.getInstanceById(5)
                            .cancelNotification();
                }
                NotificationHelper.logInfoMasked("BeforeDepState",
                        "showOnFyp is " + showOnFyp + " data != null ? " + (data != null), false);
            }
        });
    }

    /**
     * Forced when called from queued 2 work; otherwise it acts only within three hours of
     * departure. Bit 2 stops repeats either way.
     */
    public final void maybeShowBeforeDepNotice(boolean fromSpecialLogic) {
        // 已经完成数据校验，无需再校验

        if (fromSpecialLogic || beforeDepMs <= 10800000L) {
            showTicketNotificationWithState(2);
        }
    }

    /**
     * True from the pre-departure window until departure. Because beforeDepHours truncates, 24 h
     * 59 min ahead still gives 24 and passes, while 25 h ahead fails.
     */
    public boolean isBeforeDepWindow() {
        if (isDataInvalid()
                || startTime >= depTime
                || beforeDepHours > 24
        ) {
            return false;
        } else {
            return true;
        }
    }
}
