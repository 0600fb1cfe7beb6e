/*
 * Handles a trip under way: the card after departure, the ticket notice five minutes before
 * arrival, and the arrival moment. refreshStates calls handleDuringTravel, which acts only between
 * departure and arrival. scheduleArrReminder queues work for 128 (five minutes before arrival,
 * trains only) and 256 (arrival). When that work fires, TravelTimeline.doSpecialAction calls
 * handleArrBeforeFive(true) or handleAtArrTime(true). Bits 64, 128 and 256 in the shared extra
 * keep each step to one run.
 */
package app.travel.state;

import android.content.Context;

import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.notify.NotificationHelper;
import c.d.d.c.notification.TravelNotifier;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.lib_common.location.LocationWorker;

public class DuringTravelState extends BaseTravelState {

    /**
     * The arrival steps run only when fromSpecialLogic is true; with false the method sets no bit
     * and cancels nothing.
     */
    public void handleAtArrTime(boolean fromSpecialLogic) {

        if (isDataInvalid() || hasNotificationState(256)) {
            NotificationHelper.logWarn("DuringTravelState", "atArrTime return", false);
            return;
        }
        boolean needStart = false;
        if (fromSpecialLogic) {
            if (travel.isFlight()) {
                long arrRealTimeInMs = travel.getArrRealTimestampInMs();
                // A flight that had really arrived by the bind snapshot starts the location check
                // now. Otherwise a positive changed delay requeues 256 that far ahead and requests
                // a background location update. With no such delay, the location check starts now.
                if (0 < arrRealTimeInMs && arrRealTimeInMs <= startTime) {
                    TravelWorker.scheduleLocationCheck(travel.getTripId());
                    needStart = true;
                } else {
                    long changeTimeInMs = travel.getChangedBeforeArrDelay();
                    if (changeTimeInMs > 0) {
                        TravelTimeline
                                .scheduleSpecialState(changeTimeInMs, 256,
                                        travel);
                        LocationWorker.scheduleForBackUpdate();
                    } else {
                        TravelWorker.scheduleLocationCheck(travel.getTripId());
                        needStart = true;
                    }
                }
            } else if (travel.isTrain()) {
                TravelWorker.scheduleLocationCheck(travel.getTripId());
                needStart = true;
            }
        }

        // Arrival is reached: the ticket (1) and pre-arrival (6) notices are withdrawn, and bit
        // 256 makes later calls return early.
        if (needStart) {
            TravelNotifier.getInstanceById(1).cancelNotification();
            TravelNotifier.getInstanceById(6).cancelNotification();
            updateNotificationState(256);
        }
    }

    /**
     * 到站前5分钟推送车票及打包提醒
     */
    public final void handleArrBeforeFive(boolean fromSpecialLogic) {
        if (hasNotificationState(128)) {
            return;
        }

        // The window is 0 < beforeArrMs ≤ 300,000: 4 minutes out qualifies, while 6 minutes out or
        // any time after arrival does not. travel is read without a validity check, so callers
        // must hold bound, valid data.
        if (fromSpecialLogic
                || 0 < beforeArrMs && beforeArrMs <= 300000L) {
            showTicketNotification();
            // The ticket notice shows for any mode. The packing notice (id 6) shows only for
            // trains whose trip needs a clock setup.
            if (travel.isTrain()
                    && CommonUtils.isClockSetupNeeded(travel.getTripId())) {
                Context context = STApp.appContext;
                String title = context
                        .getString(R.string.notify_pack_for_arr_before_five_title);
                String date = TimeUtils.reformatDate(travel.getArrDateTime(), "yyyy-MM-dd HH:mm", TimeUtils.datePattern);
                String time = TimeUtils.reformatDate(travel.getArrDateTime(), "yyyy-MM-dd HH:mm", "HH:mm");
                String content = context.getString(
                        R.string.notify_pack_for_arr_before_five_content,
                        travel.getTrainNo(), date, time);
                TravelNotifier notificationManager = TravelNotifier
                        .getInstance(travel, 6);
                notificationManager.showAdvice(title, content);
            }

            // Bit 128 is recorded after the window is met, whether or not the packing notice
            // appeared.
            updateNotificationState(128);
        }
    }

    public void handleDuringTravel() {
        if (!isDuringTravel()) {
            return;
        }

        NotificationHelper
                .logInfoMasked("DuringTravelState",
                        "beforeDepDays:" + beforeDepDays
                                + " beforeArrMs:" + beforeArrMs
                                + " arrTime:" + arrTime,
                        true);

        // 出发后推送卡片
        showTicketNotificationWithState(64);
        // 到站前5分钟提醒
        handleArrBeforeFive(false);
    }

    public boolean isDuringTravel() {
        // True only strictly after departure and strictly before arrival, as of the bind snapshot.
        if (isDataInvalid() || depTime >= startTime || startTime >= arrTime) {
            return false;
        } else {
            return true;
        }
    }

    public void scheduleArrReminder() {
        if (isDataInvalid()) {
            return;
        }

        // A positive changed arrival delay takes the place of the bind-time distance to arrival.
        long onTime = travel.getChangedBeforeArrDelay();
        if (onTime <= 0) {
            onTime = beforeArrMs;
        }
        // Acts only within two hours of arrival. For example, a train 90 minutes out without bit
        // 128 queues 128 at 85 minutes and 256 at 90 minutes. Flights queue only 256, and other
        // modes queue nothing.
        if (0 <= onTime && onTime <= 7200000L) {
            if (travel.isTrain()) {
                if (!hasNotificationState(128)) {
                    // Within five minutes of arrival this goes negative, so it is clamped to 0 and
                    // the 128 work runs at once.
                    long _5MinBeforeArr = onTime - 300000L;
                    TravelTimeline.scheduleSpecialState(
                            _5MinBeforeArr > 0 ? _5MinBeforeArr : 0,
                            128,
                            travel);
                    LocationWorker.scheduleForBackUpdate();
                }
                if (hasNotificationState(256)) {
                    return;
                }
            } else if (!travel.isFlight() || hasNotificationState(256)) {
                return;
            }

            TravelTimeline.scheduleSpecialState(onTime, 256, travel);
        }
    }
}
