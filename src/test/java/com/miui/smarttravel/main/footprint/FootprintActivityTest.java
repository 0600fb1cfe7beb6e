package com.miui.smarttravel.main.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.Supplier;

import app.footprint.preprocess.ScreenshotLayout;
import app.footprint.util.CommonUtils;
import app.footprint.util.cache.CacheStore;

import com.baidu.mapcom.map.MarkerOptions;
import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.garridor.GarriDorActivity;

/**
 * J12: after the footprint consent, the trips on the backend are synced into the footprint, whose
 * cities and counts the screen shows with a marker per city; share opens the share page. A failed
 * sync leaves the sync button, whose retry syncs again.
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /** A device that never set up its footprint (the app's own reset, as TestReceiver does it). */
    @Before
    public void clearFootprint() {
        CommonUtils.clearFootprintPrefs();
    }

    /** The permissions the app asks for, granted, so the screens go on to their content. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, its clock included (the progress dialog steps every 50 ms), until the view shows. */
    private static void waitUntilShown(String what, FootprintActivity footprint, Supplier<View> view) throws InterruptedException {
        TripTestEnv.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.get() != null && view.get().getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void afterConsentSyncsTheTripsAndShowsTheirCitiesAndCountsWithAMarkerPerCity() throws Exception {
        grantPermissions();
        // Two trips on the backend: Beijing to Shanghai by air, Shanghai to Hangzhou by train.
        String date = LocalDate.now(TripTestEnv.CHINA).plusDays(2).toString();
        env.uploadTrip(2, "CA1501", "PEK", "SHA", date);
        env.uploadTrip(1, "G7501", "AOH", "HGH", date);

        GarriDorActivity tripList = Robolectric.buildActivity(GarriDorActivity.class).setup().get();
        tripList.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_2));
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // one description, one checkbox row
        assertEquals(View.GONE, consent.findViewById(R.id.dialog_checkbox_lyt_1).getVisibility());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(tripList).getNextStartedActivity();
        assertEquals(FootprintActivity.class.getName(), intent.getComponent().getClassName());

        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class, intent).setup().get();
        waitUntilShown("the footprint", footprint, () -> footprint.containerLayout);

        // Three cities (Beijing, Shanghai, Hangzhou) from two trips, each with its marker.
        assertEquals("3 cities", footprint.cityNumberView.getText().toString());
        assertEquals("2 trips", footprint.tripNumberView.getText().toString());
        assertTrue(footprint.cityDescView.getText().toString().contains("杭州"));
        assertEquals(3, footprint.mapView.getMap().overlays.size());
        MarkerOptions first = (MarkerOptions) footprint.mapView.getMap().overlays.get(0);
        assertEquals(footprint.footprintData.getCityList().get(0).getLat(), first.position.latitude, 1e-6);

        // Share draws the laid-out page into a picture and opens the share page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        footprint.shareView.performClick();
        TripTestEnv.waitFor("the share picture", () -> ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE.screenshot != null);
        assertEquals(FootprintShareActivity.class.getName(), shadowOf(footprint).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSyncOffersTheSyncButtonAndItsRetryShowsTheFootprint() throws Exception {
        grantPermissions();
        env.uploadTrip(2, "CA1501", "PEK", "SHA", LocalDate.now(TripTestEnv.CHINA).plusDays(2).toString());
        CacheStore.put("cache_key_custom_host_url", "http://localhost:1/");

        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        waitUntilShown("the sync button", footprint, () -> footprint.syncButton);
        assertEquals(View.GONE, footprint.containerLayout.getVisibility());

        CacheStore.put("cache_key_custom_host_url", env.server.getUrl());
        footprint.syncButton.performClick();
        waitUntilShown("the footprint", footprint, () -> footprint.containerLayout);
        assertEquals("1 trip", footprint.tripNumberView.getText().toString());
    }
}
