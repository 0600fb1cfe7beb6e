/*
 * Keeps the local trip tables in step with the server and cleans up after trips go away.
 * fetchGarriDor requests the full list. syncTravelList deletes local trips the server no longer
 * has and upserts the rest through saveTravels. HistoryTravelsCallback fills the paging fields and
 * LiveData for past trips. Every deletion, local or through deleteTravelsFromServer, runs through
 * deleteTravels, which also clears the notifications, alarms, preferences and caches tied to each
 * trip.
 */
package app.travel.repo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.DeviceManager;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;
import c.d.d.c.notification.TravelNotifier;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.BrowseDao;
import com.miui.smarttravel.data.database.dao.TravelDao;
import com.miui.smarttravel.data.database.dao.TravelExtraDao;
import com.miui.smarttravel.data.database.entity.BrowseEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.hapapp.HapBeanFactory;
import com.miui.smarttravel.net.bean.TravelListBean;

import currency.units.CurrencyUnitsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 行程列表数据
 *
 * Singleton; the DAOs come from the app database when InstanceHolder first loads.
 */
public class TravelRepository {

    public static final class InstanceHolder {
        public static final TravelRepository INSTANCE = new TravelRepository();
    }

    /**
     * Paging cursor for the history list, written by HistoryTravelsCallback; a zero timestamp with
     * an empty id marks the last page.
     */
    public Long nextDepTimestamp;
    public String nextTripId;
    public MutableLiveData<Boolean> endOfListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TravelEntity>> tripListLiveData = new MutableLiveData<>();

    public TravelDao travelDao;
    public TravelExtraDao travelExtraDao;
    public BrowseDao browseDao;

    private TravelRepository() {
        Context appContext = STApp.appContext;
        AppDatabase db = AppDatabase.getInstance(appContext);
        this.travelDao = db.getTravelDao();
        this.travelExtraDao = db.getTravelExtraDao();
        this.browseDao = db.getBrowseDao();
    }

    /**
     * Returns how many travel rows were deleted, or 0 for a null or empty argument. Cleanup beyond
     * the row delete runs only when at least one row went.
     */
    public int deleteTravels(String... tripIds) {
        if (tripIds != null && tripIds.length >= 1) {
            int count;
            List<String> tripIdList = Arrays.asList(tripIds);
            String currentTripId = this.travelDao.selectCurrentTravelId();
            // When the current trip is among the ids, notification states of all trips are reset
            // and all notifications are cancelled before the rows are deleted.
            if (tripIdList.contains(currentTripId)) {
                this.travelExtraDao.updateAllNotificationStates(0);
                TravelNotifier.getDefaultInstance().cancelAllNotifications();
            }

            count = this.travelDao.deleteTravelByTripId(tripIds);
            if (count > 0) {
                // These clear shared state, not per-trip state. Deleting any trip therefore drops
                // the cached transportation and the saved alarm, and cancels the pending alarm
                // broadcast.
                TransportationRepo.cacheTransportation(null);
                AlarmClockRepo.saveAlarmSetted(false);
                AlarmClockRepo.saveAlarmConfig(null);
                Context context = STApp.appContext;
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("com.miui.smarttravel.SET_CLOCK").setPackage(context.getPackageName());
                intent.putExtra("alarm_type", 1);
                // AlarmManager.cancel matches by Intent.filterEquals, so the action, package and
                // request code 0 equal those used to set the alarm. Extras do not count.
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (alarmManager != null && pendingIntent != null) {
                    try {
                        alarmManager.cancel(pendingIntent);
                    } catch (Exception e) {
                        NotificationHelper.logErrorDetailed("AlarmClockManager",
                                "alarm cancel exception", false, e);
                    }
                }

                AlarmClockRepo.saveFypShowTime(0L);
                if (tripIds.length > 0) {
                    CurrencyUnitsData data = new CurrencyUnitsData();
                    for (String tripId : tripIds) {
                        data.setKeySuffix(tripId);
                        // Per trip, four preference keys are removed: default keys 0 and 1, each
                        // plain and with _value, followed by the suffix set from the trip id.
                        for (int i = 0; i < 2; i++) {
                            SPUtils.removeKey(data.getDefaultKey(i) + data.keySuffix);
                            SPUtils.removeKey(data.getDefaultKey(i) + "_value" + data.keySuffix);
                        }

                        CacheStore.remove("cache_key_fyp_show" + tripId);
                        TodoListRepo.InstanceHolder.INSTANCE.clearTemplateCache(tripId);
                        // This is the same per-trip key DepReminderRepo uses for cached reminder
                        // data.
                        CacheStore.remove("sp_key_reminder_data_" + tripId);
                        BrowseRepo browseRepo = BrowseRepo.getInstance();
                        TravelEntity browseTravel = browseRepo.currentTravel;
                        // The browse repository drops its current travel only when it is the trip
                        // being deleted.
                        if (browseTravel != null && TextUtils.equals(tripId, browseTravel.getTripId())) {
                            browseRepo.currentTravel = null;
                        }
                    }
                }

                // A background update is scheduled 30 s out after any successful delete.
                TravelWorker.scheduleBackUpdateWithDelay(30000L, true);
            }

            NotificationHelper.logInfoMasked("TravelRepository", "deleteTravelByTripId count:" + count, false);
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Sends one server request per non-empty id. The shared deleteTripIds list and onDone are
     * handed to each TravelDeleteCallback, and the local delete and callback happen once the list
     * is full. A null or empty array is only logged, and the callback is never called.
     */
    public void deleteTravelsFromServer(ListCallback callback, String... tripIds) {
        if (tripIds != null && tripIds.length >= 1) {
            // "-1" marks a trip id that was not deleted on the server
            List<String> deleteTripIds = new ArrayList<>();
            Runnable onDone = () -> {
                // Acts once, when the last entry arrives. Example: 3 ids with one empty give "-1"
                // at once, and the second server reply brings the size to 3. An empty id also
                // runs this check when its "-1" is added.
                if (deleteTripIds.size() >= tripIds.length) {
                    // The -1 markers go to deleteTravels together with the real ids; the log shows
                    // rows deleted against ids sent.
                    int count = this.deleteTravels(deleteTripIds.toArray(new String[0]));
                    HapBeanFactory.with(null).resetLastSendTime();
                    if (callback != null) {
                        List<String> successList = new ArrayList<>();
                        for (String tripId : deleteTripIds) {
                            if (!"-1".equals(tripId)) {
                                successList.add(tripId);
                            }
                        }

                        // The -1 markers are filtered out, and the list is delivered on the main
                        // thread.
                        TaskScheduler.postToMain(() -> {
                            callback.onResult(successList);
                        }, 0L);
                    }

                    NotificationHelper.logInfoMasked("TravelRepository", "deleteTravelFromServer finished " + count + "/" + tripIds.length, false);
                }
            };

            for (String tripId : tripIds) {
                if (TextUtils.isEmpty(tripId)) {
                    deleteTripIds.add("-1");
                    onDone.run();
                } else {
                    // Each request carries both the SHA-256 and the MD5 device id.
                    String userId = DeviceManager.getSha256DeviceId();
                    String deviceId = DeviceManager.getMd5DeviceId();
                    ImageLoader.getService(true).deleteTravel(tripId, userId, deviceId).enqueue(new TravelDeleteCallback(this, deleteTripIds, tripId, onDone));
                }
            }
        } else {
            NotificationHelper.logWarn("TravelRepository", "deleteTravelFromServer fail, empty tripIds", false);
        }
    }

    /**
     * Empty ids and unknown trips are only logged. Notifications are cancelled only when the new
     * status is abnormal and the stored trip equals selectEntity.
     */
    public void updateTripStatus(String tripId, String tripStatus, TravelEntity selectEntity) {
        NotificationHelper.logInfoMasked("TravelRepository", "updateTripStatus " + tripStatus, false);
        if (TextUtils.isEmpty(tripId)) {
            NotificationHelper.logWarn("TravelRepository", "updateTripStatus id empty", false);
        } else {
            TravelEntity entity = this.travelDao.selectTravelByTripId(tripId);
            if (entity == null) {
                NotificationHelper.logWarn("TravelRepository", "updateTripStatus entity null", false);
            } else {
                entity.setTripStatus(tripStatus);
                this.travelDao.updateTravel(entity);
                if (entity.isAbnormalTripStatus() && Objects.equals(selectEntity, entity)) {
                    TravelNotifier.getDefaultInstance().cancelAllNotifications();
                    NotificationHelper.logWarn("TravelRepository", "updateTripStatus cancelAllNtfc", false);
                }
            }
        }
    }

    public static void refreshTravels(TravelRepository repo, boolean asyncAdd, List<TravelEntity> travelEntities) {
        repo.syncTravelList(asyncAdd, travelEntities);
    }

    /**
     * Posts a loading event before returning the DAO's LiveData; syncTravelList posts the matching
     * success event.
     */
    public LiveData<List<TravelEntity>> getGarriDorLive() {
        NotificationHelper.postLoadingState(new PendingTravelsEvent());
        return this.travelDao.selectAllTravelListAsync();
    }

    public TravelEntity getTravelByTripId(String tripId) {
        return this.travelDao.selectTravelByTripId(tripId);
    }

    /**
     * Treats the given list as the full server state. For example, with local A, B, C and server
     * B, C, D, A is deleted, B and C are updated and D is inserted. Only ids passing
     * isCorrectTripId protect local rows, yet every entity is handed to saveTravels.
     */
    public final void syncTravelList(boolean asyncSave, List<TravelEntity> travelEntities) {
        Runnable operation = () -> {
            List<String> cloudTripIdList = new ArrayList<>();
            for (TravelEntity entity : travelEntities) {
                if (TravelEntity.isCorrectTripId(entity)) {
                    cloudTripIdList.add(entity.getTripId());
                }
            }

            List<String> localTripIdList = this.travelDao.selectAllTravelIdList();
            localTripIdList.removeAll(cloudTripIdList);
            // local with id removed, not included in cloud, delete them
            if (!localTripIdList.isEmpty()) {
                this.deleteTravels(localTripIdList.toArray(new String[0]));
            }

            this.saveTravels(false, travelEntities.toArray(new TravelEntity[0]));
            NotificationHelper.postSuccessState(new PendingTravelsEvent());
        };
        if (asyncSave) {
            TaskScheduler.execute2(operation);
        } else {
            TaskScheduler.runSync(operation);
        }

    }

    /**
     * Upsert: each entity is first updated, and those matching no row are batch-inserted with a
     * new travel_extra and browse row keyed by the same trip id. A null or empty array does
     * nothing.
     */
    public void saveTravels(boolean asyncSave, TravelEntity... travelEntities) {
        Runnable operation = () -> {
            if (travelEntities != null && travelEntities.length != 0) {
                // Read before the loop so it still holds the stored status. Notifications are
                // cancelled only when the current trip changes from normal to abnormal in this
                // save, not on every save of an abnormal trip.
                TravelEntity currentTravel = this.getCurrentTravel();
                List<TravelEntity> insertList = new ArrayList<>();
                List<TravelExtraEntity> insertExtraList = new ArrayList<>();
                List<BrowseEntity> insertBrowseEntities = new ArrayList<>();
                for (TravelEntity travelEntity : travelEntities) {
                    if (this.travelDao.updateTravel(travelEntity) < 1) {
                        insertList.add(travelEntity);
                        insertExtraList.add(new TravelExtraEntity(travelEntity.getTripId()));
                        insertBrowseEntities.add(new BrowseEntity(travelEntity.getTripId()));
                    } else if (travelEntity != null && travelEntity.isAbnormalTripStatus() && currentTravel != null && currentTravel.equals(travelEntity) && !currentTravel.isAbnormalTripStatus()) {
                        TravelNotifier.getDefaultInstance().cancelAllNotifications();
                        NotificationHelper.logWarn("TravelRepository", "checkCurTripStatus cancelAllNtfc", false);
                        TravelWorker.scheduleBackUpdateWithDelay(30000L, true);
                    }
                }

                // Travel rows are inserted before their extra and browse rows, since browse rows
                // reference travel by foreign key. Each new trip then gets its weather topics
                // added.
                if (!insertList.isEmpty()) {
                    long[] insertRows = this.travelDao.insertTravel(insertList.toArray(new TravelEntity[0]));
                    long[] extraRows = this.travelExtraDao.insertTravelExtra(insertExtraList);
                    long[] browseRows = this.browseDao.insertBrowseEntity(insertBrowseEntities);
                    NotificationHelper.logInfoMasked("TravelRepository", "insert " + Arrays.toString(insertRows) + " " + Arrays.toString(extraRows) + " " + Arrays.toString(browseRows), false);
                    for (TravelEntity travelEntity : insertList) {
                        WeatherTopicRepo.WeatherTopicRepoHolder.instance.addTripTopics(travelEntity);
                    }
                }
            }
        };
        if (asyncSave) {
            TaskScheduler.execute2(operation);
        } else {
            TaskScheduler.runSync(operation);
        }

    }

    /**
     * Only the first runnable is passed to TravelListCallback; any further ones are ignored. The
     * lock covers just building and enqueueing the request.
     */
    public synchronized void fetchGarriDor(Runnable... callbacks) {
        Runnable onDone = null;
        if (callbacks != null && callbacks.length > 0) {
            onDone = callbacks[0];
        }

        ImageLoader.getService(true).getAllTravelList(DeviceManager.getSha256DeviceId()).enqueue(new TravelListCallback(this, onDone));
    }

    public TravelEntity getCurrentTravel() {
        return this.travelDao.selectCurrentTravel();
    }

    public TravelExtraEntity getTravelExtra(String tripId) {
        return this.travelExtraDao.selectTravelExtra(tripId);
    }

    /**
     * Only the first trip's display card list is cached; an empty list does nothing.
     */
    public void onTravelListFetched(List<TravelListBean> travelListBeans) {
        if (!travelListBeans.isEmpty()) {
            TravelListBean data = travelListBeans.get(0);
            if (data != null) {
                NotificationHelper.cacheFypShow(data.getTripInfo(), data.getFypShowCards());
            }
        }

    }

    /**
     * New instances are created, so observers attached to the old ones receive no further values.
     */
    public void resetLiveData() {
        this.tripListLiveData = new MutableLiveData<>();
        this.endOfListLiveData = new MutableLiveData<>();
    }

    /**
     * Receives the ids the server deleted, with the -1 markers removed.
     */
    public interface ListCallback {
        void onResult(List<String> successList);
    }
}
