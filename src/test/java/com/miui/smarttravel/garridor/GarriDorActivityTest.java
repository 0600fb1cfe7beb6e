/*
 * Runs GarriDorActivity against the test backend and checks its pending-trip list: deleting a trip
 * in edit mode, rebinding a recycled row, and the covid banner of the phone's region. The list
 * lives in a PendingTravelsFragment that appears after setup. Tests find it with pending and poll
 * with waitFor until its adapter holds the expected rows. Row 0 is the banner, and trips start at
 * row 1.
 */
package com.miui.smarttravel.garridor;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.addtravel.TripsTestSupport.clickPositive;
import static com.miui.smarttravel.addtravel.TripsTestSupport.row;
import static com.miui.smarttravel.addtravel.TripsTestSupport.tomorrow;
import static com.miui.smarttravel.addtravel.TripsTestSupport.trips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.addtravel.TripsTestSupport;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.PendingTravel;
import com.miui.smarttravel.main.covid19.Covid19BannerLayout;

import garridor.ui.PendingTravelsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GarriDorActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();
    @Rule
    public TripsTestSupport.Screens screens = new TripsTestSupport.Screens();

    /**
     * Returns the first PendingTravelsFragment the fragment manager holds, or null while none is
     * attached, which is why every wait checks for null first.
     */
    private static PendingTravelsFragment pending(GarriDorActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PendingTravelsFragment) {
                return (PendingTravelsFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void deletingATripInEditModeRemovesItFromTheListAndTheServerAndItsAlarm() throws Exception {
        env.uploadTrip(2, "CA1501", "PEK", "SHA", tomorrow().toString());
        ActivityController<GarriDorActivity> controller = Robolectric.buildActivity(GarriDorActivity.class).setup();
        GarriDorActivity activity = controller.get();
        // the trip's wake-up alarm, as BeforeDepState sets it the day before departure
        Intent wakeUp = new Intent("com.miui.smarttravel.SET_CLOCK").setPackage(activity.getPackageName()).putExtra("alarm_type", 1);
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // Due one hour ahead (3,600,000 ms), so it is still scheduled when the trip is deleted;
        // FLAG_CANCEL_CURRENT replaces any earlier broadcast for the same intent.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3_600_000L, PendingIntent.getBroadcast(activity, 0, wakeUp,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        waitFor("the trip in the list", () -> pending(activity) != null && pending(activity).adapter != null
                && pending(activity).adapter.getTravelCount() == 1);
        PendingTravelsFragment tab = pending(activity);

        // a long press enters edit mode with the trip selected (row 0 is the covid banner)
        row(tab.recyclerView, 1).itemView.performLongClick();
        // Edit mode shows in two places: the activity's action mode and the adapter's editMode
        // flag.
        waitFor("edit mode", () -> activity.actionMode != null && tab.adapter.editMode);
        assertEquals(1, tab.adapter.getSelectedTripIds().size());
        // Menu item 0 is the delete entry, enabled once a trip is selected.
        assertTrue(activity.actionMode.getMenu().getItem(0).isEnabled());

        // a trip added on another device meanwhile, which the list gets once the delete empties it
        env.uploadTrip(2, "MU523", "PVG", "HND", tomorrow().toString());

        // the delete entry of the action mode, then the dialog's confirm
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().getItem(0));
        // The delete goes ahead only after the positive button of the confirm dialog.
        clickPositive(ShadowDialog.getLatestDialog());
        String deleted = activity.getString(R.string.delete_travel_success);
        // The wait ends when the success toast shows and the list again holds one trip, MU523 in
        // row 1, which the sync after the delete brought in.
        waitFor("the delete and the new sync", () -> deleted.equals(ShadowToast.getTextOfLatestToast())
                && tab.adapter.getTravelCount() == 1 && "MU523".equals(((PendingTravel) tab.adapter.getItem(1)).getFlightNo()));
        // The server keeps only the trip uploaded meanwhile.
        assertEquals(1, trips(env.serverTrips()).size());
        // The alarm set above for the trip is cancelled along with the trip.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // Ends the lifecycle of the activity the controller built before the next test.
        controller.destroy();
    }

    @Test
    public void aRowLastShowingACancelledTripWithoutDestinationShowsTheNextTripsArrivalStation() throws Exception {
        env.uploadTrip(2, "CA1501", "PEK", "SHA", tomorrow().toString());
        GarriDorActivity activity = env.open(GarriDorActivity.class, new Intent(RuntimeEnvironment.getApplication(), GarriDorActivity.class));
        waitFor("the trip in the list", () -> pending(activity) != null && pending(activity).adapter != null
                && pending(activity).adapter.getTravelCount() == 1);
        PendingTravelsFragment tab = pending(activity);
        // Row 1 holds the trip; both binds below reuse this holder the way a RecyclerView recycles
        // one.
        RecyclerView.ViewHolder holder = row(tab.recyclerView, 1);

        // the same row, recycled from a cancelled flight without destination to a flight with one
        PendingTravel cancelled = new PendingTravel();
        cancelled.setTripType(TravelEntity.TYPE_FLIGHT);
        cancelled.setTripStatus(TravelEntity.STATUS_FLIGHT_CANCELLED);
        // A cancelled flight with no arrival station is bound first, so whatever it changes on the
        // row must be undone by the next bind.
        tab.adapter.bindItem(holder, cancelled, 1);
        PendingTravel toShanghai = new PendingTravel();
        toShanghai.setTripType(TravelEntity.TYPE_FLIGHT);
        toShanghai.setArrStationName("上海虹桥国际机场");
        tab.adapter.bindItem(holder, toShanghai, 1);
        // The arrival station view must be visible again for the flight that has one.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.all_travels_arr_station).getVisibility());
    }

    @Test
    public void aPhoneWithAnImeiSeesTheCovidBannerOfItsRegion() throws Exception {
        // A test IMEI and region CN make the app ask the server for the banner of CN.
        DeviceManager.setTestIds("861234567890123", null);
        ShadowSystemProperties.override("ro.miui.region", "CN");
        GarriDorActivity activity = env.open(GarriDorActivity.class, new Intent(RuntimeEnvironment.getApplication(), GarriDorActivity.class));
        waitFor("the list", () -> pending(activity) != null && pending(activity).adapter != null);

        // row 0 is the banner, with the server's buttons for the region the app sends
        Covid19BannerLayout banner = row(pending(activity).recyclerView, 0).itemView.findViewById(R.id.all_travels_header_banner_lyt);
        // The buttons fill in after the banner request returns, so their text is awaited.
        waitFor("the banner's buttons", () -> banner.btn1.getText().length() > 0);
        // The expected titles come straight from the backend's answer for region CN, under
        // data.unfinishedTabBanner.buttons.
        JsonArray buttons = JsonParser.parseString(env.call("GET", "virus/banner?region=CN", null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("unfinishedTabBanner").getAsJsonArray("buttons");
        assertEquals(buttons.get(0).getAsJsonObject().get("title").getAsString(), banner.btn1.getText().toString());
        assertEquals(buttons.get(1).getAsJsonObject().get("title").getAsString(), banner.btn2.getText().toString());
    }
}
