/*
 * Robolectric tests for the settings screen against the test environment's server. Each test seeds
 * the device's switches with settings/set, opens the screen and waits until the fragment's
 * preferences show the server's values. It then flips switches and checks that the server gets the
 * change only after pause and stop. residentSwitch backs the destination recognition preference
 * and offlineSwitch backs the guide suggestion preference. serverSettings and waitForServerSetting
 * read them back through settings/get.
 */
package com.miui.smarttravel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import app.footprint.util.SPUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.garridor.GarriDorActivity;

/**
 * J11: the settings screen opens from the trip list, shows the server's switches, stores a change
 * and sends it to the server when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /**
     * The server's settings JSON is polled until it contains the expected fragment. A failing
     * request is rethrown as an AssertionError rather than counted as false, so it ends the wait
     * with that error.
     */
    private void waitForServerSetting(String expected) throws InterruptedException {
        TripTestEnv.waitFor("the change on the server", () -> {
            try {
                return serverSettings().contains(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private String serverSettings() throws Exception {
        // Uses the same empty imeiSHA2 and imeiMD5 values as the seeding POST.
        return env.call("GET", "settings/get?imeiSHA2=&imeiMD5=", null);
    }

    @Test
    public void opensFromTheTripListWithTheServersSwitchesAndSyncsAChangeOnLeaving() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The server holds this device's switches: destination recognition on, guide suggestions off.
        env.call("POST", "settings/set", "imeiSHA2=&imeiMD5=&residentSwitch=true&offlineSwitch=false");

        GarriDorActivity tripList = Robolectric.buildActivity(GarriDorActivity.class).setup().get();
        // Selecting the menu item menu_item_3 must start SettingActivity, which the next started
        // intent confirms.
        tripList.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_3));
        Intent intent = shadowOf(tripList).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        // The fragment is read from the activity's currentFragment field to reach its preferences
        // directly.
        SettingActivity.SettingFragment fragment = (SettingActivity.SettingFragment) settings.get().currentFragment;
        // The local defaults (off, on) give way to the server's values; the footprint config is on,
        // so its switch shows.
        TripTestEnv.waitFor("the server's switches", () -> fragment.destinationRecogPref.isChecked()
                && !fragment.vgRecommendPref.isChecked() && fragment.footprintPref.isVisible());

        // One click turns guide suggestions on. The local key_vg_recommend changes at once, while
        // the server still holds offlineSwitch false.
        fragment.vgRecommendPref.performClick();
        assertTrue(fragment.vgRecommendPref.isChecked());
        assertTrue(SPUtils.getBoolean("key_vg_recommend"));
        assertTrue(serverSettings().contains("\"offlineSwitch\":false"));

        // Pausing and stopping the screen is what sends the change, so the server is polled for
        // offlineSwitch true only after it.
        settings.pause().stop();
        waitForServerSetting("\"offlineSwitch\":true");
    }

    @Test
    public void aDestinationRecognitionChangeIsSyncedThoughTheOtherSwitchWasFlippedBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        env.call("POST", "settings/set", "imeiSHA2=&imeiMD5=&residentSwitch=true&offlineSwitch=false");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
        SettingActivity.SettingFragment fragment = (SettingActivity.SettingFragment) settings.get().currentFragment;
        TripTestEnv.waitFor("the server's switches", () -> fragment.destinationRecogPref.isChecked()
                && !fragment.vgRecommendPref.isChecked());

        // Destination recognition goes from the server's true to false, while the guide switch is
        // clicked twice and ends where it started.
        fragment.destinationRecogPref.performClick();
        // guide suggestions on and off again: back to what the server has
        fragment.vgRecommendPref.performClick();
        fragment.vgRecommendPref.performClick();

        settings.pause().stop();
        // The test passes only if the destination change is sent even though the guide switch has
        // no net change.
        waitForServerSetting("\"residentSwitch\":false");
    }
}
