package com.miui.smarttravel.main.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import app.footprint.util.GsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the card and page tests add to TripTestEnv: the permissions the screens ask for, a trip
 * abroad on the server (MU523 Shanghai Pudong to Tokyo Haneda tomorrow), the server's own answers,
 * waiting with the main looper's clock running, and finding views.
 */
public final class TripTestSupport {

    private TripTestSupport() {
    }

    /** The permissions BaseActivity asks for, so the screens build their views at once. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Files the trip as the add-trip screen does and returns the server's trip. */
    public static TravelEntity uploadTripAbroad(TripTestEnv env) throws Exception {
        JsonObject reply = JsonParser.parseString(env.uploadTrip(2, "MU523", "PVG", "HND",
                LocalDate.now(TripTestEnv.CHINA).plusDays(1).toString())).getAsJsonObject();
        assertEquals(0, reply.get("code").getAsInt());
        return GsonUtils.fromJson(reply.get("data").toString(), TravelEntity.class);
    }

    /** The data of the server's answer to a GET. */
    public static JsonObject serverData(TripTestEnv env, String pathAndQuery) throws Exception {
        return JsonParser.parseString(env.call("GET", pathAndQuery, null)).getAsJsonObject();
    }

    /**
     * Runs the main looper, moving its clock 100 ms at a time so delayed tasks run too, until the
     * condition holds (10 s at most).
     */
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
