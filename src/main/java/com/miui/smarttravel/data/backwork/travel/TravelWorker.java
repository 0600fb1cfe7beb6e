/*
 * Runs the travel back update and the arrival location check as WorkManager jobs, choosing the
 * branch from the update type in the input data. A location check compares the device position
 * with the current travel's destination. Within 50 km it reports arrival; otherwise it reschedules
 * itself every 30 minutes until a counter runs out, and then the trip is deleted. Other types
 * first upload pending travels and then either run a direct repository fetch with onBackUpdated as
 * its callback or query the server through TravelSyncCallback. onBackUpdated updates the travel
 * timeline, records the update time and lets the timeline schedule further updates. The static
 * helpers build the requests: TYPE_NORMAL becomes a unique hourly periodic job and
 * TYPE_DIRECT_UPDATE a one-off job.
 */
package com.miui.smarttravel.data.backwork.travel;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.DeviceManager;
import c.d.d.f.location.LocationHandler;
import app.scheduler.TaskScheduler;
import app.footprint.util.NetworkUtils;
import app.footprint.util.cache.CacheStore;
import currency.units.CurrencyUnitsData;
import app.travel.repo.TravelRepo;
import app.travel.repo.TravelRepository;
import app.travel.repo.WeatherTopicRepo;
import app.travel.state.AfterArriveState;
import app.travel.state.ArrivedNotifyCallback;
import app.travel.state.TravelSyncCallback;
import app.travel.state.TravelTimeline;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.DataCompatHelper;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.lib_common.location.LocationData;
import com.miui.smarttravel.lib_common.log.LogWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static app.notify.NotificationHelper.isPrivacyAgreed;
import static app.notify.NotificationHelper.logError;
import static app.notify.NotificationHelper.logInfoMasked;
import static app.notify.NotificationHelper.logWarn;
import static app.notify.NotificationHelper.logWarnDetailed;

public class TravelWorker extends Worker {

    private final static String TAG = "TravelWorker";

    /**
     * These are the update types stored under DATA_KEY_UPDATE_TYPE. doWork, onBackUpdated and
     * scheduleBackUpdate branch on them, and doWork reads a missing key as 0.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL_ACTION = 1;
    public static final int TYPE_DIRECT_UPDATE = 2;
    public static final int TYPE_LOCATION_CHECK = 3;

    public static final String DATA_KEY_UPDATE_TYPE = "data_key_update_type";
    public static final String DATA_KEY_UPDATE_DIRECT_FORCE = "data_key_update_direct_force";
    /**
     * Counts the remaining location checks. The first run has no value and reads it as 15, so
     * there are at most 16 runs, about 30 minutes apart, before the trip is deleted.
     */
    private static final String DATA_KEY_CHECK_LOCATION_COUNT = "data_key_check_location_count";
    /**
     * The trip id the job was scheduled for. If the current travel no longer matches it, the
     * location check stops, and onBackUpdated falls back to TYPE_NORMAL.
     */
    public static final String DATA_KEY_LAST_TRIPID = "data_key_last_tripid";
    /**
     * Read only for TYPE_SPECIAL_ACTION, with a default of 0.
     */
    private static final String DATA_KEY_SPECIAL_STATE = "data_key_special_state";

    /**
     * Holds the time of the last back update as a millisecond string. onBackUpdated writes it and
     * scheduleIfStale reads it.
     */
    private static final String KEY_BACK_UPDATE_TRAVEL = "cache_key_back_update_travel";

    private static final String WORK_NAME_BACK_UPDATE = "work_name_back_update";
    private static final String WORK_NAME_LOCATION_CHECK = "work_name_check_location";

    public TravelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        long start = System.currentTimeMillis();
        logInfoMasked(TAG, "doWork start:" + start, false);
        int updateType = this.getInputData().getInt(DATA_KEY_UPDATE_TYPE, 0);
        logInfoMasked(TAG, "doWork " + updateType, false);
        if (updateType == TYPE_LOCATION_CHECK) {
            logInfoMasked(TAG, "checkLocationAndSchedule", false);
            // With location services off, the run ends without rescheduling, so the check chain
            // stops here.
            if (!LocationHandler.isLocationAvailable()) {
                logWarn(TAG, "isLocationServiceEnabled false", false);
            } else {
                String tripId = this.getInputData().getString(DATA_KEY_LAST_TRIPID);
                TravelEntity travel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
                // A missing travel or a different trip id means the scheduled trip is no longer
                // current, and nothing is rescheduled.
                if (travel == null || !TextUtils.equals(travel.getTripId(), tripId)) {
                    logWarn(TAG, "checkLocationAndSchedule return", false);
                } else {
                    double desLat = travel.getArrLat();
                    double desLng = travel.getArrLng();
                    Location currentLocation = LocationHandler.getCurrentLocation();
                    // Without a location, the distance stays at Integer.MAX_VALUE and takes the
                    // far branch, so the run counts as one used check.
                    int distance = Integer.MAX_VALUE;
                    if (!LocationData.isEmpty(currentLocation)) {
                        // The int cast truncates, so 50.9 km becomes 50 and counts as arrived.
                        distance = (int) LocationHandler.distanceKm(desLat, desLng,
                                currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                    logInfoMasked(TAG, "dis" + distance, false);
                    if (distance <= 50) {
                        TravelTimeline timeline = TravelTimeline.setCurrentTravel(travel);
                        AfterArriveState arriveState = timeline.afterArriveState;
                        // If any condition fails, the report is skipped, but afterArrAtDest is
                        // still logged below.
                        if (!arriveState.isDataInvalid() && !TextUtils.isEmpty(arriveState.travel.getArrLocation())
                                && !arriveState.hasNotificationState(1024)) {
                            String arriveTripId = arriveState.travel.getTripId();
                            // Reports ARRIVE for the trip, and ArrivedNotifyCallback receives the
                            // response together with the arrival state.
                            ImageLoader.obtain(true).reportTravelState(DeviceManager.getSha256DeviceId(),
                                    DeviceManager.getMd5DeviceId(), arriveTripId, "ARRIVE")
                                    .enqueue(new ArrivedNotifyCallback(arriveState, arriveTripId));
                            LogWorker.arrangeLogs(true);
                        } else {
                            logWarn("AfterArriveState", "afterArrAtDest return", false);
                        }
                        logInfoMasked(TAG, "afterArrAtDest", false);
                    } else {
                        logInfoMasked(TAG, "scheduleForNextLocation", false);
                        int count = this.getInputData().getInt(DATA_KEY_CHECK_LOCATION_COUNT, 15);
                        // When the counter is exhausted, the trip is deleted instead of being
                        // checked again.
                        if (count <= 0) {
                            // 清理这个行程
                            String tripId1 = travel.getTripId();
                            TravelRepository.InstanceHolder.INSTANCE.deleteTravels(
                                    new String[]{tripId1});
                        } else {
                            // 30分钟后再次检查位置
                            Map<String, Object> values = new HashMap<>();
                            values.put(DATA_KEY_UPDATE_TYPE, TYPE_LOCATION_CHECK);
                            values.put(DATA_KEY_LAST_TRIPID, travel.getTripId());
                            values.put(DATA_KEY_CHECK_LOCATION_COUNT, count - 1);
                            WorkRequest request = new OneTimeWorkRequest.Builder(TravelWorker.class)
                                    .setInitialDelay(30, TimeUnit.MINUTES)
                                    .setInputData(new Data.Builder().putAll(values).build())
                                    .build();
                            // APPEND_OR_REPLACE chains the new check after any unfinished work
                            // under the same name. If that earlier work failed or was cancelled,
                            // it starts a fresh chain instead.
                            WorkManager.getInstance(STApp.d).enqueueUniqueWork(
                                    WORK_NAME_LOCATION_CHECK, ExistingWorkPolicy.APPEND_OR_REPLACE,
                                    (OneTimeWorkRequest) request);
                        }
                    }
                }
            }
        } else {
            processPendingTravels(updateType);
        }
        long end = System.currentTimeMillis();
        logInfoMasked(TAG, "doWork end:" + (end - start), false);
        // Queued after either branch on every run.
        TaskScheduler.enqueue(DataCompatHelper::recoverCalendarLoaded);
        // Success is returned whatever the branch did; further runs come only from the explicit
        // scheduling above, never from a WorkManager retry.
        return Result.success();
    }

    /**
     * Only logs, using -1 when the type is missing.
     */
    @Override
    public void onStopped() {
        int type = this.getInputData().getInt(DATA_KEY_UPDATE_TYPE, -1);
        logInfoMasked(TAG, "Worker onStopped " + type, false);
    }

    /**
     * Uploads every pending travel, then stops or starts a direct or server update. synchronized
     * guards only against concurrent calls on the same worker object.
     */
    public final synchronized void processPendingTravels(int updateType) {
        List<SimpleTravelEntity> simpleTravels = TravelRepo.InstanceHolder.INSTANCE
                .travelDao.selectAllPendingList();
        // A null list and an empty list both skip the upload loop.
        if (simpleTravels != null && !simpleTravels.isEmpty()) {
            for (SimpleTravelEntity e : simpleTravels) {
                TravelRepo.InstanceHolder.INSTANCE.uploadAutoTravel(e);
                logInfoMasked(TAG, "e:" + e, false);
            }
            logInfoMasked(TAG, "simpleTravels: " + simpleTravels.size(), false);
            // When travels were uploaded and the map SDK is ready, this run stops here. A normal
            // back update is scheduled 30 s later without force, replacing the periodic job and
            // leaving the update to that later run.
            if (NetworkUtils.isMapSdkReady()) {
                long delay = 30000;
                scheduleBackUpdateWithDelay(delay, false);
                return;
            }
        } else {
            logInfoMasked(TAG, "simpleTravels empty", false);
        }
        // TYPE_DIRECT_UPDATE skips the server query. Types 0 and 1 query with the SHA-256 device
        // id, and TravelSyncCallback receives this worker and the type.
        if (updateType == TYPE_DIRECT_UPDATE) {
            postBackUpdate(updateType);
            return;
        }
        ImageLoader.obtain(true).queryTravels(DeviceManager.getSha256DeviceId())
                .enqueue(new TravelSyncCallback(this, updateType));
    }

    public final void onBackUpdated(int updateType) {
        logInfoMasked(TAG, "onBackUpdated, updateType=" + updateType, false);

        WeatherTopicRepo.WeatherTopicRepoHolder.instance.syncTopics();

        TravelEntity currentTravel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        // Weather topics are synced even without a valid travel, but every later step needs one.
        if (!TravelEntity.isCorrectTripId(currentTravel)) {
            logWarnDetailed(TAG, "onBackUpdated return, currentTravel=" + currentTravel, false, null);
            return;
        }
        TransportationRepo.getInstance().fetchTransDataAsync(currentTravel, null);
        CurrencyUnitsData.fetchConvertData(currentTravel, null);
        logInfoMasked("CardCacheManager", "update card cache", false);

        String lastTripId = this.getInputData().getString(DATA_KEY_LAST_TRIPID);
        // If the travel changed since scheduling, a direct or special update meant for the old
        // trip is not applied; the timeline is refreshed normally instead.
        if (!TextUtils.equals(currentTravel.getTripId(), lastTripId)) {
            logWarnDetailed(TAG, "Not currentTravel, change to TYPE_NORMAL", false, null);
            updateType = TYPE_NORMAL;
        }
        TravelTimeline timeline = TravelTimeline.setCurrentTravel(currentTravel);

        switch (updateType) {
            case TYPE_DIRECT_UPDATE:
                // This flag holds the zoom argument that scheduleBackUpdate stored.
                boolean force = this.getInputData().getBoolean(DATA_KEY_UPDATE_DIRECT_FORCE, false);
                timeline.handleDirectly(force);
                break;
            case TYPE_NORMAL:
                timeline.refreshStates();
                break;
            case TYPE_SPECIAL_ACTION:
                int type = this.getInputData().getInt(DATA_KEY_SPECIAL_STATE, 0);
                timeline.doSpecialAction(type);
                break;
            // TYPE_LOCATION_CHECK and unknown values change no state here, but the time is still
            // recorded and updates are still scheduled.
            default:
                break;
        }

        String cacheKey = KEY_BACK_UPDATE_TRAVEL;
        // Stored as a string of milliseconds, which scheduleIfStale parses with Long.parseLong.
        CacheStore.put(cacheKey, ""+System.currentTimeMillis());

        // Runs last, after the state change and the timestamp.
        timeline.scheduleUpdates();
    }

    /**
     * Passes onBackUpdated as the only callback to fetchGarriDor, so whether and when it runs
     * depends on that call.
     */
    public final void postBackUpdate(int type) {
        Runnable[] callbacks = new Runnable[]{
                () -> onBackUpdated(type)
        };
        TravelRepository.InstanceHolder.INSTANCE.fetchGarriDor(callbacks);
    }

    /**
     * Schedules a forced, immediate back update when the last recorded one is more than an hour
     * old.
     */
    public static void scheduleIfStale() {
        long backupdateTime = 0;
        try {
            String cacheKey = KEY_BACK_UPDATE_TRAVEL;
            // A missing entry reads as "0", so the age equals the current epoch time and an update
            // is scheduled. An unparsable value is logged and also leaves the time at 0.
            String t = CacheStore.INSTANCE.getString(cacheKey, "0");
            backupdateTime = Long.parseLong(t);
        } catch (Exception e) {
            logError(TAG, e);
        }

        // 1000 * 60 * 60 = 3,600,000 ms, which is one hour.
        long needBackUpdate = 1000 * 60 * 60;
        if (System.currentTimeMillis() - backupdateTime > needBackUpdate) {
            scheduleBackUpdateWithDelay(0,  true);
        }
    }

    public static void scheduleBackUpdateWithDelay(long delay, boolean force) {
        // A normal periodic update with no trip id and the zoom flag off.
        scheduleBackUpdate(delay, force, TYPE_NORMAL, null, false);
    }

    public static void scheduleBackUpdate(long delay, boolean force, int type, String tripId, boolean zoom) {
        if (!isPrivacyAgreed()) {
            logWarn(TAG, "not agreed to scheduleForBackUpdate", false);
            return;
        }
        // Builds the input data and enqueues the request. It runs either right away or after
        // cancellation, depending on force.
        Runnable runnable = () -> {
            String lastTripId = tripId;
            Map<String, Object> values = new HashMap<>();
            values.put(TravelWorker.DATA_KEY_UPDATE_TYPE, type);
            // A missing trip id is taken from the current travel when the runnable runs. With
            // force, that is after the cancellation has finished.
            if (TextUtils.isEmpty(lastTripId)) {
                TravelEntity entity = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
                if (entity != null) {
                    lastTripId = entity.getTripId();
                } else {
                    lastTripId = null;
                }
            }
            values.put(TravelWorker.DATA_KEY_LAST_TRIPID, lastTripId);
            if (type == TYPE_DIRECT_UPDATE) {
                values.put(TravelWorker.DATA_KEY_UPDATE_DIRECT_FORCE, zoom);
            }
            Data builder = new Data.Builder().putAll(values).build();
            // Only TYPE_DIRECT_UPDATE and TYPE_NORMAL enqueue anything; any other type builds its
            // data and schedules nothing.
            if (type == TYPE_DIRECT_UPDATE) {
                WorkRequest request = new OneTimeWorkRequest.Builder(TravelWorker.class)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .setInputData(builder)
                        .addTag(TAG)
                        .build();
                // This one-off work is not unique, so repeated calls queue several direct runs.
                WorkManager.getInstance(STApp.d).enqueue(request);
            } else if (type == TYPE_NORMAL) {
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                        TravelWorker.class, 60, TimeUnit.MINUTES)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .setInputData(builder)
                        .addTag(TAG)
                        .build();
                String workName = WORK_NAME_BACK_UPDATE;
                // REPLACE under the unique name keeps a single periodic chain and cancels the
                // previous one along with its timing.
                WorkManager.getInstance(STApp.d).enqueueUniquePeriodicWork(workName,
                        ExistingPeriodicWorkPolicy.REPLACE, request);
            }
        };
        // The runnable is a listener on the cancel operation, so new work is enqueued only after
        // cancellation is recorded, and it runs on the TaskScheduler executor. Location checks
        // carry no tag and are not cancelled.
        if (force) {
            // 先取消已排队的同tag任务，完成后再重新调度
            WorkManager.getInstance(STApp.d).cancelAllWorkByTag(TAG).getResult()
                    .addListener(runnable, TaskScheduler.getTaskExecutor());
        } else {
            // Without force, the runnable and its repository lookup run on the caller's thread.
            runnable.run();
        }
    }

    /**
     * Enqueues an immediate, untagged, non-unique check; later checks are chained under
     * WORK_NAME_LOCATION_CHECK.
     */
    public static void scheduleLocationCheck(String tripId) {
        Map<String, Object> values = new HashMap<>();
        values.put(DATA_KEY_LAST_TRIPID, tripId);
        values.put(DATA_KEY_UPDATE_TYPE, TYPE_LOCATION_CHECK);
        WorkRequest work = new OneTimeWorkRequest.Builder(TravelWorker.class)
                .setInputData(new Data.Builder().putAll(values).build()).build();
        WorkManager.getInstance(STApp.d).enqueue(work);
    }

    public static void dispatchBackUpdated(TravelWorker worker, int updateType) {
        // Lets code that holds a worker reference trigger onBackUpdated.
        worker.onBackUpdated(updateType);
    }
}
