/*
 * Keeps one shared timeline per process (Holder.INSTANCE) that ties the current trip to its
 * before-departure, during-travel and after-arrival states and drives their reminders.
 * setCurrentTravel stores the trip and calls updateTravelStates, which binds all three states to
 * the trip and its extra. refreshStates then runs each state's checks, and scheduleUpdates queues
 * delayed WorkManager jobs keyed by state bit. doSpecialAction maps a fired bit to the state
 * method that handles it. The methods that read or change the states are synchronized on the
 * shared instance.
 */
package app.travel.state;

import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Timeline of a trip with three states:
 * 1) before dep;
 * 2) during the trip;
 * 3) after arrive.
 */
public class TravelTimeline {
    /**
     * Trip last stored by setCurrentTravel; null until then.
     */
    public TravelEntity travel;
    public BeforeDepState beforeDepState = new BeforeDepState();
    public DuringTravelState duringTravelState = new DuringTravelState();
    public AfterArriveState afterArriveState = new AfterArriveState();

    public TravelTimeline(TimelineOptions options) {
    }


    /**
     * Each state reacts only to its own bits and only when its bound data is valid; any other bit
     * does nothing. After updateTravelStates the three states share one trip and extra, so they
     * pass or fail that check together.
     */
    public synchronized void doSpecialAction(int specialState) {
        NotificationHelper
                .logInfoMasked("TravelTimeline", "doSpecialAction state " + specialState, false);
        BeforeDepState bdState = beforeDepState;
        if (!bdState.isDataInvalid()) {
            switch (specialState) {
                case 16:
                    bdState.scheduleDepReminder();
                    break;
                case 2:
                    bdState.maybeShowBeforeDepNotice(true);
                    break;
            }
        }

        DuringTravelState doState = duringTravelState;
        if (!doState.isDataInvalid()) {
            switch (specialState) {
                case 256:
                    doState.handleAtArrTime(true);
                    break;
                case 128:
                    doState.handleArrBeforeFive(true);
                    break;
                case 32:
                    doState.showTicketNotificationWithState(32);
                    break;
            }
        }

        AfterArriveState afState = afterArriveState;
        if (!afState.isDataInvalid()) {
            switch (specialState) {
                case 512:
                    afState.handleOneHourAfterArrive();
                    break;
                case 2048:
                    afState.checkAfterArriveEnd();
                    break;
            }
        }
    }

    public synchronized void scheduleUpdates() {
        if (travel == null) {
            // With no trip, only a background update six hours ahead is queued.
            TravelWorker.scheduleBackUpdateWithDelay(21600000L, true);
            return;
        }

        BaseTravelState beforeDepState = this.beforeDepState;

        if (!beforeDepState.isDataInvalid()) {
            long hourBeforeDep = beforeDepState.beforeDepMs;
            // Departure within two hours: queue bit 32 (the ticket card for departure) to fire at
            // departure time.
            if (0 < hourBeforeDep && hourBeforeDep < 7200000L) {
                TravelTimeline.scheduleSpecialState(
                        hourBeforeDep, 32, beforeDepState.travel);
            }

            // Between three hours and the 24-hour bound, with bit 2 unset, queue 2 for exactly
            // three hours before departure. For example, 10 h ahead gives a delay of 7 h.
            if (beforeDepState.beforeDepHours <= 24
                    && 10800000L < beforeDepState.beforeDepMs
                    && !beforeDepState.hasNotificationState(2)) {
                TravelTimeline
                        .scheduleSpecialState(beforeDepState.depTime - 10800000L - beforeDepState.startTime,
                                2, beforeDepState.travel);
            }
        }

        duringTravelState.scheduleArrReminder();

        BaseTravelState afterArriveState = this.afterArriveState;
        if (!afterArriveState.isDataInvalid()
                && !afterArriveState.hasNotificationState(512)) {
            // The 512 work is queued for an hour after arrival. More than an hour past arrival the
            // delay is negative, so scheduleSpecialState drops it.
            TravelTimeline.scheduleSpecialState(afterArriveState.beforeArrMs + 3600000L,
                    512, afterArriveState.travel);
        }
    }

    /**
     * A missing trip or extra leaves all three states bound to their previous data.
     */
    public final synchronized void updateTravelStates() {
        if (this.travel == null) {
            NotificationHelper.logWarn("TravelTimeline", "update travel null", false);
            return;
        }
        TravelRepository travelRepository = TravelRepository.InstanceHolder.INSTANCE;
        TravelExtraEntity travelExtra = travelRepository.getTravelExtra(this.travel.getTripId());
        if (travelExtra == null) {
            NotificationHelper.logWarn("TravelTimeline", "update extra null", false);
            return;
        }

        beforeDepState.bindTravel(this.travel, travelExtra);
        duringTravelState.bindTravel(this.travel, travelExtra);
        afterArriveState.bindTravel(this.travel, travelExtra);
    }

    public void handleDirectly(boolean fromSpecialLogic) {
        DuringTravelState dtState = duringTravelState;
        String reason = null;
        // The ticket notice shows only for the repository's current trip, on departure day or
        // later unless forced, and while neither bit 2048 nor 512 is set (2560 = 2048 | 512).
        // dtState.travel must be bound first because it is dereferenced here.
        if (!dtState.travel.equals(TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel())) {
            reason = "handleDirectly return, not correct trip";
        } else if (!fromSpecialLogic && dtState.beforeDepDays >= 1) {
            reason = "handleDirectly return, time too early";
        } else if (dtState.hasNotificationState(2560)) {
            reason = "handleDirectly not show";
        }
        if (reason != null) {
            NotificationHelper.logWarn("BaseTravelState", reason, false);
            return;
        }

        dtState.showTicketNotification();
    }

    public static void scheduleSpecialState(long delayInMillis, int specialState,
                                            TravelEntity tripEntity) {
        NotificationHelper
                .logInfoMasked("TravelTimeline",
                        "scheduleSpecialState delay " + delayInMillis + " state " + specialState,
                        false);
        // Negative delays are dropped; a zero delay runs as soon as WorkManager allows.
        if (delayInMillis < 0) {
            return;
        }
        String lastTripId = null;
        if (tripEntity != null) {
            lastTripId = tripEntity.getTripId();
        }
        // Without privacy consent nothing is queued, only a warning is logged.
        if (!NotificationHelper.isPrivacyAgreed()) {
            NotificationHelper
                    .logWarn("TravelWorker", "not agreed to scheduleForSpecialUpdate", false);
        } else {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("data_key_update_type", 0x01);
            dataMap.put("data_key_special_state", specialState);
            // A trip without an id falls back to the repository's current trip, and the id may
            // still stay null.
            if (TextUtils.isEmpty(lastTripId)) {
                TravelRepository repository = TravelRepository.InstanceHolder.INSTANCE;
                TravelEntity entity = repository.getCurrentTravel();
                if (entity != null) {
                    lastTripId = entity.getTripId();
                }
            }
            dataMap.put("data_key_last_tripid", lastTripId);
            WorkManager workManager = WorkManager.getInstance(STApp.appContext);
            // There is one unique work name per state bit. Under REPLACE, rescheduling a bit
            // cancels its pending work and restarts the delay, while different bits queue
            // independently.
            String workName = "work_name_back_update" + specialState;
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(TravelWorker.class);
            Data inputData = new Data.Builder().putAll(dataMap).build();
            requestBuilder.setInputData(inputData);
            requestBuilder.setInitialDelay(delayInMillis, TimeUnit.MILLISECONDS);
            workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE,
                    requestBuilder.build());
        }
    }

    /**
     * True while the work of this state is enqueued or running, not yet finished. An unanswered
     * query counts as none pending.
     */
    public static boolean isSpecialStatePending(int specialState) {
        try {
            // get() blocks the calling thread until WorkManager answers.
            for (WorkInfo info : WorkManager.getInstance(STApp.appContext)
                    .getWorkInfosForUniqueWork("work_name_back_update" + specialState).get()) {
                if (!info.getState().isFinished()) {
                    return true;
                }
            }
        } catch (Exception e) {
            NotificationHelper.logWarn("TravelTimeline", "isSpecialStatePending " + e, false);
        }
        return false;
    }

    /**
     * Passing null makes updateTravelStates log and return, leaving the states bound to the
     * previous trip. Either way, the shared instance is returned.
     */
    public static TravelTimeline setCurrentTravel(TravelEntity entity) {
        TravelTimeline timeline = Holder.INSTANCE;
        timeline.travel = entity;
        timeline.updateTravelStates();
        return Holder.INSTANCE;
    }

    /**
     * Each state checks its own window against the bind snapshot, so updateTravelStates must run
     * before this.
     */
    public synchronized void refreshStates() {
        beforeDepState.handleBeforeDep();
        duringTravelState.handleDuringTravel();
        afterArriveState.handleOneHourAfterArrive();
    }

    /**
     * Holder is loaded on first use, and JVM class initialisation creates exactly one instance
     * even under concurrent first access.
     */
    private static final class Holder {
        public static final TravelTimeline INSTANCE =
                new TravelTimeline(null);
    }
}
