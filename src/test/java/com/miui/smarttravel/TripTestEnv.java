package com.miui.smarttravel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.common.DeviceManager;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.notify.NotificationHelper;
import app.travel.repo.MainRepository;
import backend.BackendServer;

import com.autonavi.its.protocol.AmapRestServer;
import com.autonavi.its.protocol.BaseRequest;

import com.miui.smarttravel.data.database.AppDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the trip tests (a rule): the backend stand-in behind the app's custom host
 * setting, the Amap REST stand-in behind BaseRequest.host, the user's consent, an empty trip database and card list, WorkManager, and waiting for the app's
 * background work. WorkManager: Robolectric runs no InitializationProvider, so the tests
 * initialize it through WorkManager.initialize with a Configuration whose worker executor is
 * synchronous (workers run on WorkManager's own task thread); once per JVM, as WorkManager allows.
 */
public final class TripTestEnv extends ExternalResource {
    public static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    public BackendServer server;
    public AmapRestServer amap;
    private TimeZone zone;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the backend stand-in and points the app at it; the device is agreed and empty. */
    @Override
    protected void before() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(CHINA));
        server = BackendServer.start(0, "stubs/backend/data");
        CacheStore.put("cache_key_custom_host_type", 32767);
        CacheStore.put("cache_key_custom_host_url", server.getUrl());
        amap = new AmapRestServer();
        BaseRequest.host = amap.start(0);
        // a fresh install's settings: SPUtils keeps its SharedPreferences in a static across tests
        SPUtils.prefs.edit().clear().commit();
        SPUtils.putBoolean2("pref_agree_privacy", true);
        NotificationHelper.privacyAgreed = true;
        DeviceManager.setTestIds("", "");
        AppDatabase.getInstance(app).clearAllTables();
        // no trip shown yet: the trip screen's card list is process-wide and would show the last test's cards
        MainRepository.InstanceHolder.INSTANCE.switchTravel(null);
        try {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            WorkManager.getInstance(app).cancelAllWork().getResult().get();
        }
        WorkManager.getInstance(app).pruneWork().getResult().get();
    }

    @Override
    protected void after() {
        screens.forEach(ActivityController::destroy);
        server.stop();
        // BaseRequest.host stays on the stopped stand-in: later requests fail here, not at Amap.
        amap.stop();
        DeviceManager.setTestIds("", "");
        TimeZone.setDefault(zone);
    }

    /**
     * Starts a screen with the permissions the user allows after the consent; after() destroys
     * it, so that it does not stay behind, observing the app's shared state, in later tests.
     */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Runs the main looper and waits, up to 20 s, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Grants location and has the phone, in Beijing, report a GPS and a network fix every 200 ms
     * until the returned thread is interrupted.
     */
    public static Thread reportFixesInBeijing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Thread device = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(200);
                    for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                        Location beijing = new Location(provider);
                        beijing.setLatitude(39.9042);
                        beijing.setLongitude(116.4074);
                        beijing.setTime(System.currentTimeMillis());
                        locations.simulateLocation(beijing);
                    }
                }
            } catch (InterruptedException stopped) {
                // test over
            }
        });
        device.start();
        return device;
    }

    /** The date (yyyy-MM-dd, China time) of the next departure at the given time of day. */
    public static String nextDeparture(String timeOfDay) {
        ZonedDateTime now = ZonedDateTime.now(CHINA);
        LocalDate date = now.toLocalDate();
        if (!now.toLocalTime().isBefore(LocalTime.parse(timeOfDay))) {
            date = date.plusDays(1);
        }
        return date.toString();
    }

    /** GET or POST (form body) against the backend stand-in; the reply's JSON text. */
    public String call(String method, String pathAndQuery, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Files a trip for this device on the backend stand-in (as the add-trip screen does); its reply. */
    public String uploadTrip(int tripType, String tripNo, String departCode, String arriveCode, String date) throws IOException {
        return call("POST", "trip/manual_upload", "imeiSHA2=" + DeviceManager.getSha256DeviceId()
                + "&imeiMD5=" + DeviceManager.getMd5DeviceId() + "&tripType=" + tripType + "&tripNo=" + tripNo
                + "&departCode=" + departCode + "&arriveCode=" + arriveCode + "&passengerInfo=%5B%5D&departDate=" + date);
    }

    /** The trips the backend stand-in holds for this device. */
    public String serverTrips() throws IOException {
        return call("GET", "trip/list?imeiSHA2=" + DeviceManager.getSha256DeviceId(), null);
    }
}
