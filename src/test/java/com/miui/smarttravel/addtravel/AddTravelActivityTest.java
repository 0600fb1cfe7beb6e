package com.miui.smarttravel.addtravel;

import static com.miui.smarttravel.addtravel.TripsTestSupport.pickDate;
import static com.miui.smarttravel.addtravel.TripsTestSupport.row;
import static com.miui.smarttravel.addtravel.TripsTestSupport.tomorrow;
import static com.miui.smarttravel.addtravel.TripsTestSupport.type;
import static com.miui.smarttravel.TripTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.uidata.BaseAllTravel;
import com.miui.smarttravel.garridor.GarriDorActivity;

import garridor.ui.PendingTravelsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddTravelActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();
    @Rule
    public TripsTestSupport.Screens screens = new TripsTestSupport.Screens();

    /**
     * Built directly, not through TripTestEnv.open, so no permissions are granted here and the
     * caller must destroy the controller.
     */
    private static ActivityController<AddTravelActivity> open(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://com.miui.smarttravel" + path));
        return Robolectric.buildActivity(AddTravelActivity.class, intent).setup();
    }

    /** Searches and returns the screen the search opened. */
    private static Intent search(AddTravelActivity activity, String number) throws InterruptedException {
        type(activity, R.id.add_travel_num_edt, number);
        pickDate(activity, tomorrow());
        activity.findViewById(R.id.add_travel_search).performClick();
        return nextScreen();
    }

    /** The next screen started (requests of the permission controller aside). */
    private static Intent nextScreen() throws InterruptedException {
        // A one-slot array, since the lambda may only capture effectively final locals but must
        // hand the intent out.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so intents without a
            // component are consumed and skipped while polling goes on.
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void blankNumberCannotBeSearchedAndAnUnknownOneShowsTheScreensMessage() throws Exception {
        ActivityController<AddTravelActivity> controller = open("/addtravel/flight");
        AddTravelActivity activity = controller.get();
        // While the number field is blank, the search button stays disabled.
        assertFalse(activity.findViewById(R.id.add_travel_search).isEnabled());

        type(activity, R.id.add_travel_num_edt, "zz999");
        assertTrue(activity.findViewById(R.id.add_travel_search).isEnabled());
        activity.findViewById(R.id.add_travel_search).performClick();
        // The message names the number upper-cased, although lower case was typed.
        String expected = activity.getString(R.string.add_travel_fetch_none_flight, "ZZ999");
        waitFor("the not-found message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    @Test
    public void screenOpenedWithoutAPathTakesALaterTrainLink() {
        // no path: the layout is set but its views are not bound, and a later train link must not crash it
        ActivityController<AddTravelActivity> controller = open("");
        // Delivers the train link to the same instance through onNewIntent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://com.miui.smarttravel/addtravel/train")));
        controller.destroy();
    }

    @Test
    public void newUserAddsAFlightAndATrainByNumberAndSeesBothInTheTripList() throws Exception {
        ActivityController<AddTravelActivity> flightSearch = open("/addtravel/flight");
        Intent chooseFlight = search(flightSearch.get(), "ca1501");
        assertEquals(ChooseFlightActivity.class.getName(), chooseFlight.getComponent().getClassName());
        ActivityController<ChooseFlightActivity> flights = Robolectric.buildActivity(ChooseFlightActivity.class, chooseFlight).setup();
        RecyclerView flightList = flights.get().findViewById(R.id.choose_flight_list);
        // The test polls because the list may still be empty right after setup.
        waitFor("the flights", () -> flightList.getAdapter().getItemCount() > 0);
        row(flightList, 0).itemView.findViewById(R.id.choose_flight_item_add).performClick();
        // Adding the flight finishes the choice screen; the screen it starts is checked next.
        waitFor("the flight to be added", () -> flights.get().isFinishing());
        assertEquals(GarriDorActivity.class.getName(), nextScreen().getComponent().getClassName());
        flights.destroy();
        flightSearch.destroy();

        ActivityController<AddTravelActivity> trainSearch = open("/addtravel/train");
        Intent chooseTrain = search(trainSearch.get(), "g1");
        ActivityController<ChooseTrainStationActivity> stops = Robolectric.buildActivity(ChooseTrainStationActivity.class, chooseTrain).setup();
        RecyclerView stopList = stops.get().findViewById(R.id.choose_train_list);
        // The stub's G1 has four stops. Rows 0 and 3 then pick the first as departure and the last
        // as arrival.
        waitFor("the stops", () -> stopList.getAdapter().getItemCount() == 4);
        row(stopList, 0).itemView.performClick();
        row(stopList, 3).itemView.performClick();
        // The arrival field must show the station of row 3.
        assertEquals("上海虹桥", ((TextView) stops.get().findViewById(R.id.choose_train_arr_station)).getText().toString());
        stops.get().findViewById(R.id.choose_train_add).performClick();
        waitFor("the train to be added", () -> stops.get().isFinishing());
        stops.destroy();
        trainSearch.destroy();

        ActivityController<GarriDorActivity> tripList = Robolectric.buildActivity(GarriDorActivity.class).setup();
        GarriDorActivity list = tripList.get();
        List<String> shown = new ArrayList<>();
        waitFor("both trips in the trip list", () -> {
            // Each poll rebuilds the list from scratch, so items seen in earlier polls are not
            // counted twice.
            shown.clear();
            for (Object fragment : list.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PendingTravelsFragment && ((PendingTravelsFragment) fragment).adapter != null) {
                    for (Object item : ((PendingTravelsFragment) fragment).adapter.items) {
                        BaseAllTravel travel = (BaseAllTravel) item;
                        // Null items and the header banner are not trips, so only real trips are
                        // counted.
                        if (travel != null && !travel.isHeaderBanner()) {
                            shown.add(travel.isFlight() ? travel.getFlightNo() : travel.getTrainNo());
                        }
                    }
                }
            }
            return shown.size() == 2;
        });
        // The collected numbers form the failure message.
        assertTrue(shown.toString(), shown.contains("CA1501") && shown.contains("G1"));
        tripList.destroy();
    }
}
