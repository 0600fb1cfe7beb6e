package com.miui.smarttravel.main.card;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore2;
import app.glide.options.ImageLoader;
import app.notify.NotificationHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the card and page tests share (a rule): the backend stand-in behind the app's custom host,
 * consent given, a trip abroad stored on the server (MU523 Shanghai Pudong to Tokyo Haneda
 * tomorrow), the server's own answers, and waiting on the main looper.
 */
public final class TripTestSupport extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0, "stubs/backend/data");
        CacheStore2.putWithExpiry("cache_key_custom_host_type", Integer.valueOf(32767), -1000L);
        CacheStore2.put("cache_key_custom_host_url", server.getUrl());
        agree();
    }

    /** The user's consent and the permissions the screens ask for, so they build their views. */
    public static void agree() {
        SPUtils.putBoolean2("pref_agree_privacy", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void after() {
        server.stop();
        forget();
    }

    /**
     * Consent is held in statics that outlive the test's application; a next application starting
     * with it would start the background jobs before WorkManager exists here.
     */
    public static void forget() {
        SPUtils.putBoolean2("pref_agree_privacy", false);
        NotificationHelper.privacyAgreed = false;
    }

    /** Uploads the trip as the add-trip screen does and returns the server's trip. */
    public TravelEntity uploadTripAbroad() throws Exception {
        TravelEntity trip = ImageLoader.getApi(false).addTravelManual("", "", 2, "MU523", "PVG", "HND", "[]",
                LocalDate.now().plusDays(1).toString()).execute().body().getData();
        assertTrue(trip.getTripId() != null);
        return trip;
    }

    /** The data of the server's answer to a GET. */
    public JsonObject serverData(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.getUrl() + pathAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
