/*
 * Schedules config synchronization as background WorkManager jobs and supplies a footprint config
 * from cache or from the network. requestSync checks privacy agreement, puts the sync type into
 * input data and hands it to enqueueSync. enqueueSync enqueues a one-time request under a name
 * built from TAG plus the type. When the worker runs, only sync type 1 starts a network fetch,
 * which sends two stored preference flags with the hashed device ids. The fetch result goes to
 * UpdateSettingsCallback, and doWork returns success without waiting for it.
 */
package com.miui.smarttravel.data.backwork;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.DeviceManager;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.main.cards.FootprintConfigListener;
import app.sync.config.UpdateSettingsCallback;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.main.footprint.data.FootprintConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static app.notify.NotificationHelper.isPrivacyAgreed;
import static app.notify.NotificationHelper.logWarn;

/**
 * 同步config信息
 */
public class ConfigSyncWorker extends Worker {

    private final static String TAG = "ConfigSyncWorker";
    /**
     * Input-data key for the sync type. doWork reads it with a default of 0, and 0 performs no
     * request.
     */
    private final static String DATA_KEY_SYNC_TYPE = "data_key_sync_type";

    public ConfigSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = this.getInputData();
        int syncType = data.getInt(DATA_KEY_SYNC_TYPE, 0);
        // Any type other than 1, including a missing key, skips the fetch and still returns
        // success.
        if (syncType == 1) {
            boolean destRecog = SPUtils.getBoolean("key_destination_recog");
            // Only the recommendation flag is read with an explicit default, true when the setting
            // is unset.
            boolean vgRecommend = SPUtils.getBoolean("key_vg_recommend", true);
            // The call is enqueued asynchronously, so its outcome reaches UpdateSettingsCallback
            // after doWork has already returned success.
            ImageLoader.obtain(true).fetch(
                    DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId(), destRecog, vgRecommend)
                    .enqueue(new UpdateSettingsCallback(this));
        }
        return Result.success();
    }

    /** 请求同步config信息 */
    public static void requestSync(int syncType) {
        // 区分了type的请求队列
        if (!isPrivacyAgreed()) {
            // Without agreement the request is dropped, not deferred, and nothing is enqueued.
            logWarn(TAG, "user not agreed", false);
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put(DATA_KEY_SYNC_TYPE, syncType);
        Data inputData = new Data.Builder().putAll(values).build();
        // A zero delay lets WorkManager start the job as soon as it can.
        int delay = 0;
        enqueueSync(syncType, delay, inputData);
    }

    /** delay分钟后请求同步config信息 */
    public static void enqueueSync(int syncType, int delay, Data inputData) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ConfigSyncWorker.class)
                .setInitialDelay(delay, TimeUnit.MINUTES)
                .setInputData(inputData)
                .build();
        WorkManager workManager = WorkManager.getInstance(STApp.d);
        // For example, type 1 gives the unique name "ConfigSyncWorker1". Different types queue
        // independently, while a repeat of the same type replaces the pending request under
        // REPLACE.
        String workName = TAG + syncType;
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request);
    }

    public static void fetchFootprintConfig(FootprintConfigCallback callback) {
        // A cached config skips the network: the callback receives it synchronously and no request
        // is made.
        FootprintConfig config = CacheStore.get("cache_key_footprint_config", FootprintConfig.class);
        if (config != null) {
            // A null callback is accepted, and the cached config is then not delivered anywhere.
            if (callback != null) ((FootprintConfigListener) callback).onConfigSync(config);
            return;
        }
        // On a cache miss the callback is wrapped for the asynchronous response. This method does
        // not write the cache.
        ImageLoader.obtain(true).fetchFootprintConfig(
                DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId()
        ).enqueue(new app.sync.config.FootprintConfigCallback(callback));
    }

    /**
     * Receives a footprint config, either immediately from cache or later from the network
     * response.
     */
    public interface FootprintConfigCallback {
        void onConfigSync(FootprintConfig config);
    }
}
