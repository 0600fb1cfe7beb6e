/*
 * Changing a trip's stop must reach the backend. A G1 train trip from VNP to JGK is uploaded for
 * tomorrow, and SelectStationActivity is opened for it. The last of its four stops is tapped and
 * confirmed, and once the screen finishes the server's trip lists AOH as its arrival station. The
 * trip id comes from the upload reply, so the screen edits the very trip the server holds.
 */
package com.miui.smarttravel.addtravel;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.addtravel.TripsTestSupport.row;
import static com.miui.smarttravel.addtravel.TripsTestSupport.tomorrow;
import static com.miui.smarttravel.addtravel.TripsTestSupport.trips;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectStationActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();
    @Rule
    public TripsTestSupport.Screens screens = new TripsTestSupport.Screens();

    @Test
    public void thePickedStopBecomesTheTripsArrivalOnTheServer() throws Exception {
        String date = tomorrow().toString();
        // uploadTrip returns the server's reply; trips takes the first trip from its data, and
        // that tripId is what the intent carries.
        String tripId = trips(env.uploadTrip(1, "G1", "VNP", "JGK", date)).get(0).get("tripId").getAsString();
        ActivityController<SelectStationActivity> controller = Robolectric.buildActivity(SelectStationActivity.class,
                SelectStationActivity.createIntent(RuntimeEnvironment.getApplication(), tripId, "G1", "VNP", date)).setup();
        SelectStationActivity activity = controller.get();
        RecyclerView stops = activity.findViewById(R.id.station_list);
        waitFor("the stops", () -> stops.getAdapter().getItemCount() == 4);

        // Position 3 is the last of the four stops the wait above required.
        row(stops, 3).itemView.performClick();
        activity.confirmButton.performClick();
        // The server is read only after the screen finishes, so the update has been sent by then.
        waitFor("the update", activity::isFinishing);
        assertEquals("AOH", trips(env.serverTrips()).get(0).get("arrStationCode").getAsString());
        controller.destroy();
    }
}
