/*
 * Handles test broadcasts that set device ids, trigger a travel update, switch the server host
 * type and reset local data. After the caller check, the intent action selects one branch. Unknown
 * actions fall to the default and do nothing, including a null action, which is first turned into
 * an empty string. Each branch reads only its own extras and writes to shared stores: CacheStore,
 * SPUtils, DeviceManager or WorkManager.
 */
package com.miui.smarttravel.data.backwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.travel.core.support.security.CallerChecker;

import app.common.DeviceManager;
import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.sync.config.TestClearCallback;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.hapapp.HapBeanFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static app.notify.NotificationHelper.clearTestData;
import static app.notify.NotificationHelper.isPrivacyAgreed;
import static app.notify.NotificationHelper.logInfoMasked;
import static app.notify.NotificationHelper.logWarn;

public class TestReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is handled unless the caller is the shell or this app.
        if (!CallerChecker.isTestCaller(intent)) {
            logWarn("TestReceiver", "called by illegal pkg", false);
            return;
        }
        // emptyIfNull is needed because a switch on a null String throws NullPointerException.
        String action = CommonUtils.emptyIfNull(intent.getAction());
        logInfoMasked("TestReceiver", "act:" + action, true);
        switch (action) {
            case "com.miui.smarttravel.TEST_SET_DEVICE_ID":
                // Either extra may be absent, and then null is passed on to setTestIds.
                DeviceManager.setTestIds(
                        intent.getStringExtra("imei"),
                        intent.getStringExtra("oaid")
                );
                break;
            case "com.miui.smarttravel.TEST_BACKUPDATE":
                // Uses the same privacy gate as the regular scheduling path; without agreement no
                // work is queued.
                if (!isPrivacyAgreed()) {
                    logWarn("TestReceiver", "not agreed to scheduleForBackUpdate", false);
                    break;
                }
                // The type defaults to 0, which is TravelWorker.TYPE_NORMAL.
                int type = intent.getIntExtra("test_update_type_data_key", 0);
                Map<String, Object> values = new HashMap<>();
                values.put(TravelWorker.DATA_KEY_UPDATE_TYPE, type);
                // This is a plain enqueue, not unique work, so each broadcast adds another
                // one-time run outside the periodic back-update chain. No trip id is supplied. For
                // a current travel with a non-null trip id, onBackUpdated therefore sees a
                // mismatch and falls back to TYPE_NORMAL.
                WorkRequest request = new OneTimeWorkRequest.Builder(TravelWorker.class)
                        .setInitialDelay(0, TimeUnit.MILLISECONDS)
                        .setInputData(new Data.Builder().putAll(values).build())
                        .build();
                WorkManager.getInstance(STApp.d).enqueue(request);
                break;
            case "com.miui.smarttravel.TEST_HOST_URL":
                String customHostUrl = intent.getStringExtra("test_custom_host_url_key");
                // An empty or missing custom URL selects a host type from the boolean extra: 2
                // when it is true, 1 when it is false or absent.
                if (TextUtils.isEmpty(customHostUrl)) {
                    boolean canary = intent.getBooleanExtra("test_host_url_key", false);
                    CacheStore.putWithExpiry("cache_key_custom_host_type",
                            Integer.valueOf(canary ? 2 : 1), -1000L);
                } else {
                    // A non-empty URL stores its own host type value and also saves the URL under
                    // a second cache key.
                    CacheStore.putWithExpiry("cache_key_custom_host_type", Integer.valueOf(32767), -1000L);
                    CacheStore.put("cache_key_custom_host_url", customHostUrl);
                }
                break;
            case "com.miui.smarttravel.TEST_QUICK_CARD":
                int testQuickCardType = intent.getIntExtra("test_quick_card_type", 0);
                // The factory is obtained with a null argument. The card type extra defaults to 0.
                HapBeanFactory.with(null).testQuickCard(testQuickCardType);
                break;
            case "com.miui.smarttravel.TEST_FACTORY_DATA_RESET":
                // Removes three setting flags and then clears the footprint preferences, in that
                // order.
                SPUtils.removeSetting(true, "sp_key_is_calendar_data_loaded");
                SPUtils.removeSetting(true, "sp_key_clear_status");
                SPUtils.removeSetting(true, "sp_key_footprint_clear_status");
                CommonUtils.clearFootprintPrefs();
                break;
            case "com.miui.smarttravel.TEST_REMOVE_FOOTPRINT":
                // Unlike the reset branch, this one also clears test data, with TestClearCallback
                // wrapping this receiver.
                CommonUtils.clearFootprintPrefs();
                clearTestData(new TestClearCallback(this));
                break;
            default:
                break;
        }
    }
}
