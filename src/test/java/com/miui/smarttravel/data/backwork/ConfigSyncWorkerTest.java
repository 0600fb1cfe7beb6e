/*
 * Checks through Robolectric and the test backend of TripTestEnv that ConfigSyncWorker uploads the
 * local settings switches, queues a failed sync again, and caches the footprint config it fetches.
 * WorkManager runs the work off the test thread, so each test starts it and then polls with
 * waitFor; the server side is read back with a GET on the settings endpoint, keyed by the device's
 * SHA-256 id.
 */
package com.miui.smarttravel.data.backwork;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.data.backwork.WorkTesting.infos;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.common.DeviceManager;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.main.footprint.data.FootprintConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncWorkerTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Wraps the checked exception of env.call in an AssertionError, so the method can sit inside a
     * waitFor lambda, which cannot throw checked exceptions.
     */
    private String serverSettings() {
        try {
            return env.call("GET", "settings/get?imeiSHA2=" + DeviceManager.getSha256DeviceId(), null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void syncSendsTheSettingsSwitchesToTheServer() throws Exception {
        SPUtils.putBoolean2("key_destination_recog", true);
        SPUtils.putBoolean2("key_vg_recommend", false);

        ConfigSyncWorker.requestSync(1);

        // The two prefs must reach the server as residentSwitch true and offlineSwitch false,
        // adjacent, in that order and with no space, as the expected JSON fragment requires.
        waitFor("the switches on the server", () -> serverSettings().contains("\"residentSwitch\":true,\"offlineSwitch\":false"));
    }

    @Test
    public void failedSyncIsQueuedAgain() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // With the backend down, the first run cannot reach the server and fails.
        env.server.stop();

        ConfigSyncWorker.requestSync(1);
        // Argument 1 gives the unique work name ConfigSyncWorker1; the id of its first run is kept
        // to tell that run from its replacement.
        UUID first = infos(workManager.getWorkInfosForUniqueWork("ConfigSyncWorker1")).get(0).getId();

        // the run that failed is replaced by a later one under the same name
        waitFor("the retry", () -> {
            List<WorkInfo> works = infos(workManager.getWorkInfosForUniqueWork("ConfigSyncWorker1"));
            return works.size() == 1 && !works.get(0).getId().equals(first)
                    && works.get(0).getState() == WorkInfo.State.ENQUEUED;
        });
    }

    @Test
    public void footprintConfigIsFetchedAndCached() throws Exception {
        CacheStore.remove("cache_key_footprint_config");

        ConfigSyncWorker.fetchFootprintConfig(null);

        waitFor("the cached config", () -> CacheStore.get("cache_key_footprint_config", FootprintConfig.class) != null);
        assertEquals(1, CacheStore.get("cache_key_footprint_config", FootprintConfig.class).getStatus());
    }
}
