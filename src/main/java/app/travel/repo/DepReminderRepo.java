/*
 * Decides whether to show the departure-distance reminder card (type 12) for a trip and supplies
 * its data. fetchDepReminderInner checks location, a five-minute cache, the departure country, the
 * departure time and the distance to the station, then requests a route source.
 * DepReminderCallback then chooses a map helper, and ReminderEstimateCallback checks reachability,
 * caches the result and shows or removes the card. The cache spans calls through one shared
 * update-time preference plus a per-trip data entry. Callers learn the outcome through
 * ReminderCallback when they pass one.
 */
package app.travel.repo;

import android.location.Location;

import app.glide.options.ImageLoader;
import app.map.BaiduMapHelper;
import app.map.GaodeMapHelper;
import app.map.MapReminderHelper;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import c.d.d.f.location.LocationHandler;
import app.scheduler.TaskScheduler;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.DepReminder;
import com.miui.smarttravel.data.uidata.DepReminderData;
import com.miui.smarttravel.net.bean.MainCardListBean;

/**
 * 出发距离提醒数据仓库
 *
 */
public class DepReminderRepo {

    /**
     * isShowOnFyp reports whether the trip lists card type 12; data is null whenever no reminder
     * is produced.
     */
    public interface ReminderCallback {
        void onResult(boolean isShowOnFyp, DepReminderData data);
    }

    /**
     * Holder-class singleton: the instance is built on first access to INSTANCE, and the private
     * constructor blocks other instances.
     */
    public static final class InstanceHolder {
        public static final DepReminderRepo INSTANCE = new DepReminderRepo();
    }

    private DepReminderRepo() {
    }

    /**
     * 异步获取
     * 不需要回调
     */
    public void fetchDepReminderAsync(TravelEntity travelEntity, MainCardListBean.Card card) {
        // Runs as a background task with no callback, so the only outcome is the card update
        // through showDepReminder or cancelReminder.
        TaskScheduler.execute2(() -> {
            fetchDepReminderInner(travelEntity, null, card);
        });
    }

    /**
     * 同步获取
     * 需要回调
     */
    public void fetchDepReminder(TravelEntity travelEntity, ReminderCallback callback) {
        if (travelEntity != null) {
            // Trips whose display list lacks type 12 are answered false at once, with no location
            // or network work. A null entity is only logged, and the callback is not called.
            if (isShownOnFyp(travelEntity.getTripId())) {
                fetchDepReminderInner(travelEntity, callback, null);
            } else {
                NotificationHelper.logInfoMasked("DepReminderRepo", "showOnFyp is false", false);
                callback.onResult(false, null);
            }
        } else {
            NotificationHelper.logWarn("DepReminderRepo", "entity is null ", false);
        }
    }

    /**
     * True only when the list returned for the trip contains 12; a null or empty list gives false.
     */
    public final boolean isShownOnFyp(String tripId) {
        int[] ints = NotificationHelper.getFypShow(tripId);
        if (ints != null && ints.length > 0) {
            for (int type : ints) {
                if (12 == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showDepReminder(DepReminderData data, TravelEntity travelEntity, MainCardListBean.Card card) {
        // Without a card there is nothing to update, which is the case for every call coming
        // through fetchDepReminder, since it passes a null card.
        if (card == null) {
            return;
        }

        DepReminder depReminder = new DepReminder();
        depReminder.setDepReminderData(data);
        depReminder.updateFromServer(card);


        MainRepository.InstanceHolder.INSTANCE.updateCardList(depReminder, travelEntity);
        NotificationHelper.trackTravelShow("dep_reminder", travelEntity, true);
        StatCounter.countPrimary(12);
    }

    /**
     * The removal of card 12 is posted to the main thread, so the card list is changed there even
     * when this is called from a worker.
     */
    public final void cancelReminder() {
        // 12 为出发提醒卡片类型
        TaskScheduler.postToMain(() -> {
            MainRepository.InstanceHolder.INSTANCE.removeCardById(12);
        }, 0L);
    }

    public final void fetchDepReminderInner(TravelEntity travelEntity, ReminderCallback callback, MainCardListBean.Card card) {
        if (travelEntity == null) {
            NotificationHelper.logWarnDetailed("DepReminderRepo", "fetchDepReminderInner fail, travelEntity null", false, null);
            return;
        }
        if (!LocationHandler.isLocationAvailable()) {
            NotificationHelper.logWarnDetailed("DepReminderRepo", "fetchDepReminderInner fail, location service not available", false, null);
            if (callback != null) {
                callback.onResult(false, null);
            }
            cancelReminder();
            return;
        }
        // Cached data is reused when the shared update time is under 300,000 ms old and this trip
        // has an entry. For example, an estimate saved at 10:00 serves calls until 10:05; after
        // that a new request is made.
        long cacheInterval = 1000 * 60 * 5;
        long lastUpdateTime = SPUtils.getLong("sp_key_reminder_updatetime");
        DepReminderData cacheData = CacheStore.get("sp_key_reminder_data_" + travelEntity.getTripId(), DepReminderData.class);

        if (System.currentTimeMillis() - lastUpdateTime < cacheInterval &&
                cacheData != null) {
            NotificationHelper.logInfoMasked("DepReminderRepo", "fetchDepReminderInner , use cached data", false);

            if (callback != null) {
                cacheData.setCache(true);
                callback.onResult(isShownOnFyp(travelEntity.getTripId()), cacheData);
            }
            showDepReminder(cacheData, travelEntity, card);
            return;
        }
        // Trips not departing from CN stop here without calling back or removing the card.
        if (!travelEntity.getDepCountryCode().equals("CN")) {
            NotificationHelper.logInfoMasked("DepReminderRepo", "fetchDepReminderInner , departing country is not cn", false);
            return;
        }
        if (System.currentTimeMillis() >= travelEntity.getDepTimestampInMs()) {
            NotificationHelper.logInfoMasked("DepReminderRepo", "fetchDepReminderInner , current time exceeds departure time", false);
            if (callback != null) {
                callback.onResult(false, null);
            }
            cancelReminder();
            return;
        }
        Location myLocation = LocationHandler.getLastKnownLocation();
        // distanceMeters is divided by 1000, so 1,500 m gives 1.5 km. That is under 2 km, so it
        // counts as already at the departure point and the card is removed.
        double distanceInKm = LocationHandler.distanceMeters(
                myLocation.getLatitude(),
                myLocation.getLongitude(),
                travelEntity.getDepLat(),
                travelEntity.getDepLng()
        ) / 1000.0;

        if (distanceInKm < 2.0) {
            NotificationHelper.logInfoMasked("DepReminderRepo", "fetchDepReminderInner , reached the destination("
                    + travelEntity.getDepStationName() + " , lat=" + myLocation.getLatitude()
                    + " , lng=" + myLocation.getLongitude() + ")", false);
            if (callback != null) {
                callback.onResult(false, null);
            }
            cancelReminder();
            return;
        }

        // The reply goes to DepReminderCallback, which carries this repo, the callback and the
        // card on to the chosen map helper.
        ImageLoader.create(true)
                .fetchDepReminder(travelEntity.getTripType(), travelEntity.getArrCountryCode())
                .enqueue(new DepReminderCallback(DepReminderRepo.this, travelEntity, callback, card));
    }

    public final void fetchWithGDMap(TravelEntity travelEntity, int depReservedTime, ReminderCallback callback, MainCardListBean.Card card) {
        GaodeMapHelper.getInstance().estimate(travelEntity, depReservedTime, new ReminderEstimateCallback("useGDMap", travelEntity, callback, card));
    }

    public final void fetchWithBDMap(TravelEntity travelEntity, int depReservedTime, ReminderCallback callback, MainCardListBean.Card card) {
        BaiduMapHelper.InstanceHolder.INSTANCE.estimate(travelEntity, depReservedTime, new ReminderEstimateCallback("useBDMap", travelEntity, callback, card));
    }

    /**
     * Receives a map estimate. Its tripId field holds the provider label given by fetchWithGDMap
     * or fetchWithBDMap and is used only in log lines.
     */
    public class ReminderEstimateCallback implements MapReminderHelper.ReminderCallback {

        public String tripId;
        public TravelEntity travelEntity;
        public ReminderCallback callback;
        public MainCardListBean.Card card;

        public ReminderEstimateCallback(String tripId, TravelEntity travelEntity, ReminderCallback callback, MainCardListBean.Card card) {
            this.tripId = tripId;
            this.travelEntity = travelEntity;
            this.callback = callback;
            this.card = card;
        }

        @Override
        public void onSuccess(DepReminderData data) {
            boolean isShownOnFyp = false;
            // getMinDuration is added to the current time in milliseconds and compared with
            // departure plus 30 minutes. For example, departure 10:00, now 9:20 and a 75-minute
            // minimum give 10:35, later than 10:30, so the card is removed and nothing is cached.
            if (System.currentTimeMillis() + data.getMinDuration() > travelEntity.getDepTimestampInMs() + 30 * 60 * 1000L) {
                NotificationHelper.logInfoMasked("DepReminderRepo", "estimate unreachable", false);
                cancelReminder();
            } else {
                // Saving the data and the shared update time is what lets the next call within
                // five minutes take the cached path.
                CacheStore.put("sp_key_reminder_data_" + travelEntity.getTripId(), data, -1000L);
                SPUtils.putLong2("sp_key_reminder_updatetime", System.currentTimeMillis());
                showDepReminder(data, travelEntity, card);
                isShownOnFyp = isShownOnFyp(travelEntity.getTripId());
            }
            // The callback gets the data even when the trip is unreachable, with false as the
            // display flag.
            if (callback != null) {
                callback.onResult(isShownOnFyp, data);
            }
            NotificationHelper.logInfoMasked("DepReminderRepo", tripId + " success", false);
        }

        @Override
        public void onFail() {
            if (callback != null) {
                callback.onResult(false, null);
            }
            NotificationHelper.logError("DepReminderRepo", tripId + " failed");
        }
    }


}
