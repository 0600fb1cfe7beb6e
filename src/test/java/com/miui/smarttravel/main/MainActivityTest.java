/*
 * Robolectric tests for the trip card screen. The first test follows a first launch: the consent
 * dialog, agreeing to it, and the forward to the trip list when no trip exists. It then uploads a
 * trip to the test environment's server and opens it as a notification would, until its train
 * ticket card shows the server's departure station. The second test opens an unknown trip id while
 * an earlier trip is still held in the repository, and expects the error page with retry. In both
 * tests, runtime permissions come from allowPermissions and the activity controllers are torn down
 * at the end.
 */
package com.miui.smarttravel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.featured.CheckBoxDialog;
import app.footprint.util.SPUtils;
import app.notify.NotificationHelper;
import app.travel.repo.MainRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.main.card.TrainTicketCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * J02, J04: the start from the launcher and a trip's card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();

    /**
     * Both halves share one process, so the finished first-run screen is destroyed before the trip
     * screen is built.
     */
    @Test
    public void firstRunAsksConsentThenOpensTheTripListOrATripsCards() throws Exception {
        // a first run: no consent yet (TripTestEnv leaves no trip shown)
        SPUtils.remove("pref_agree_privacy");
        // The in-memory flag is cleared along with the stored preference removed above, so neither
        // one reports consent when the activity starts.
        NotificationHelper.privacyAgreed = false;
        Application app = allowPermissions();
        // The package manager's launch intent starts the activity exactly as the launcher would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> firstRun = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity first = firstRun.get();

        Dialog consent = ShadowDialog.getLatestDialog();
        // The latest shown dialog must be the consent dialog. Its positive button is then clicked
        // as a user agreeing.
        assertTrue(consent instanceof CheckBoxDialog && consent.isShowing());
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the agreement is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(NotificationHelper.isPrivacyAgreed());
        // no trip yet: the trip list instead
        TripTestEnv.waitFor("the trip list", first::isFinishing);
        assertEquals(GarriDorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the system ends the finished screen
        firstRun.pause().stop().destroy();

        // uploadTrip returns the server's JSON reply. Its data object supplies the tripId and
        // depStationName used below.
        JsonObject trip = JsonParser.parseString(env.uploadTrip(1, "G1", "VNP", "AOH", TripTestEnv.nextDeparture("09:00")))
                .getAsJsonObject().getAsJsonObject("data");
        // as a notification opens it
        MainActivity.launch(app, trip.get("tripId").getAsString(), false);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // launch is given the application context rather than an activity, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<MainActivity> tripScreen = Robolectric.buildActivity(MainActivity.class, opened).setup();
        MainActivity main = tripScreen.get();
        // the list is laid out on the next frame
        TripTestEnv.waitFor("the train ticket", () -> {
            // Each poll advances the main looper by one 16 ms frame so layout can run. The card
            // must be attached and must show a non-empty station before the assertions.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return ticket(main) != null && ticket(main).departureStation.length() > 0;
        });
        assertEquals(trip.get("depStationName").getAsString(), ticket(main).departureStation.getText().toString());
        assertTrue(main.adapter.getItemCount() > 2);
        tripScreen.pause().stop().destroy();
    }

    @Test
    public void aTripTheServerDoesNotKnowShowsTheErrorPageWithRetry() throws Exception {
        Application app = allowPermissions();
        // a trip shown before in this process
        TravelEntity previous = new TravelEntity("T-previous");
        // This trip is held as the repository's current travel, as if it had been shown earlier in
        // the process. The title check below expects the app name, not this trip's name.
        previous.setTripName("Beijing - Shanghai");
        MainRepository.InstanceHolder.INSTANCE.currentTravel = previous;
        MainActivity.launch(app, "no-such-trip", false);
        ActivityController<MainActivity> tripScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = tripScreen.get();
        // The test polls until the state layout reports the error state, which follows the
        // server's answer for the unknown id.
        TripTestEnv.waitFor("the error page", () -> main.stateLayout.getState() == NetworkStateLayout.STATE_ERROR);
        assertEquals(View.GONE, main.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, main.stateLayout.retryButton.getVisibility());
        // The title falls back to the app name rather than keeping the previous trip's name.
        assertEquals(app.getString(R.string.app_name), main.getSupportActionBar().getTitle().toString());
        tripScreen.pause().stop().destroy();
    }

    /** What the user allows when the system asks after the consent. */
    private static Application allowPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Phone state, calendar, location and storage are all granted before the activity is
        // built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /**
     * Only the recycler view's attached children are scanned, so this returns null until the
     * ticket card has been laid out. The first TrainTicketCard found wins.
     */
    private static TrainTicketCard ticket(MainActivity activity) {
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            if (activity.recyclerView.getChildAt(i) instanceof TrainTicketCard) {
                return (TrainTicketCard) activity.recyclerView.getChildAt(i);
            }
        }
        return null;
    }
}
