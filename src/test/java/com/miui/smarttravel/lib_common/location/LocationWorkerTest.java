/*
 * Checks LocationWorker.scheduleForBackUpdate against the location cache. A place cached six
 * minutes ago is replaced by a fresh fix from the device, and one cached a minute ago is kept. A
 * thread from TripTestEnv reports fixes in Beijing throughout each test. The cache entries
 * cache_key_back_update_location and its _last_time partner hold the place and the time it was
 * stored.
 */
package com.miui.smarttravel.lib_common.location;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.data.backwork.WorkTesting.infos;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.WorkManager;

import app.footprint.util.cache.CacheStore;

import com.miui.smarttravel.TripTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationWorkerTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The reporting thread, interrupted after each test so that it stops sending fixes.
     */
    private Thread device;

    private static Location at(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Before
    public void setUp() {
        // the phone is in Beijing and reports fixes to whoever asks
        device = TripTestEnv.reportFixesInBeijing();
        // the clock is past the five minutes since the last request of any earlier test
        LocationWorker.lastScheduleTime = 0;
        // Idling the main looper for six minutes moves Robolectric's clock past that five-minute
        // window.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
    }

    @After
    public void tearDown() {
        device.interrupt();
    }

    /** The last known place is Shanghai, cached the given minutes ago. */
    private static void cacheShanghai(int minutesAgo) {
        LocationData shanghai = new LocationData();
        shanghai.updateFromLocation(at(LocationManager.GPS_PROVIDER, 31.2304, 121.4737));
        CacheStore.put("cache_key_back_update_location", shanghai, -1000L);
        // The time is stored as a string of epoch milliseconds; six minutes ago is now minus
        // 360,000.
        CacheStore.put("cache_key_back_update_location_last_time", String.valueOf(System.currentTimeMillis() - minutesAgo * 60 * 1000L));
    }

    private static double cachedLatitude() {
        // Rebuilds a Location from the cached LocationData to read its latitude.
        return CacheStore.get("cache_key_back_update_location", LocationData.class).createLocation().getLatitude();
    }

    @Test
    public void staleLocationIsRefreshedFromTheDevice() throws Exception {
        cacheShanghai(6);

        LocationWorker.scheduleForBackUpdate();

        // The test expects Beijing's fix at 39.9042, 116.4074; a tolerance of 1e-6 separates it
        // clearly from Shanghai's 31.2304.
        waitFor("the new location", () -> Math.abs(cachedLatitude() - 39.9042) < 1e-6);
        assertEquals(116.4074, CacheStore.get("cache_key_back_update_location", LocationData.class).createLocation().getLongitude(), 1e-6);
    }

    @Test
    public void recentLocationIsKept() throws Exception {
        cacheShanghai(1);

        LocationWorker.scheduleForBackUpdate();

        WorkManager workManager = WorkManager.getInstance(app);
        // Waits until the unique work LocationWorker1 has finished, so the cache is checked only
        // after the worker has run.
        waitFor("the location work", () -> infos(workManager.getWorkInfosForUniqueWork("LocationWorker1")).stream()
                .anyMatch(work -> work.getState().isFinished()));
        assertEquals(31.2304, cachedLatitude(), 1e-6);
    }
}
