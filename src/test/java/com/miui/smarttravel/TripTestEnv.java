package com.miui.smarttravel;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.common.DeviceManager;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore2;
import app.notify.NotificationHelper;
import backend.BackendServer;

import com.miui.smarttravel.data.database.AppDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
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
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the trip tests (a rule): the backend stand-in behind the app's custom host
 * setting, the user's consent, an empty trip database, WorkManager, and waiting for the app's
 * background work. WorkManager: Robolectric runs no InitializationProvider, so the tests
 * initialize it through WorkManager.initialize with a Configuration whose worker executor is
 * synchronous (workers run on WorkManager's own task thread); once per JVM, as WorkManager allows.
 */
public final class TripTestEnv extends ExternalResource {
    public static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    public BackendServer server;
    private TimeZone zone;

    /** Starts the backend stand-in and points the app at it; the device is agreed and empty. */
    @Override
    protected void before() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(CHINA));
        server = BackendServer.start(0, "stubs/backend/data");
        CacheStore2.put("cache_key_custom_host_type", 32767);
        CacheStore2.put("cache_key_custom_host_url", server.getUrl());
        SPUtils.putBoolean2("pref_agree_privacy", true);
        NotificationHelper.privacyAgreed = true;
        DeviceManager.setTestIds("", "");
        AppDatabase.getInstance(app).clearAllTables();
        try {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            WorkManager.getInstance(app).cancelAllWork().getResult().get();
        }
        WorkManager.getInstance(app).pruneWork().getResult().get();
    }

    @Override
    protected void after() {
        server.stop();
        DeviceManager.setTestIds("", "");
        TimeZone.setDefault(zone);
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
