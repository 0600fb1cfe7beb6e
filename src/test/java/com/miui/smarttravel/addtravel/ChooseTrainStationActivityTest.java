/*
 * In the train-stop picker, a G1 search for tomorrow makes the screen list four stops. Tapping the
 * second row and then the third fills the departure and arrival labels and enables Add. Tapping
 * the departure row again resets both labels to their prompt strings and disables Add. The search
 * runs before the activity is built, and rows are fetched through TripsTestSupport.row so the list
 * is laid out before any click.
 */
package com.miui.smarttravel.addtravel;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.addtravel.TripsTestSupport.row;
import static com.miui.smarttravel.addtravel.TripsTestSupport.tomorrow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.travel.repo.AddTravelRepo;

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
public class ChooseTrainStationActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();
    @Rule
    public TripsTestSupport.Screens screens = new TripsTestSupport.Screens();

    @Test
    public void tappingTheDepartureAgainClearsTheLegAndDisablesAdd() throws Exception {
        String date = tomorrow().toString();
        // Searching first lets the activity built next find the stops for this train and date.
        AddTravelRepo.AddTravelRepoHolder.INSTANCE.searchTrains("G1", date, "");
        ActivityController<ChooseTrainStationActivity> controller = Robolectric.buildActivity(ChooseTrainStationActivity.class,
                ChooseTrainStationActivity.createIntent(RuntimeEnvironment.getApplication(), "g1", date, "", "")).setup();
        ChooseTrainStationActivity activity = controller.get();
        RecyclerView stops = activity.findViewById(R.id.choose_train_list);
        waitFor("the stops", () -> stops.getAdapter().getItemCount() == 4);
        TextView dep = activity.findViewById(R.id.choose_train_dep_station);
        TextView arr = activity.findViewById(R.id.choose_train_arr_station);

        // Positions are zero-based: these taps pick the second and third of the four stops, as
        // departure and then arrival.
        row(stops, 1).itemView.performClick();
        row(stops, 2).itemView.performClick();
        assertEquals("济南西", dep.getText().toString());
        assertEquals("南京南", arr.getText().toString());
        assertTrue(activity.findViewById(R.id.choose_train_add).isEnabled());

        // Tapping the chosen departure a second time clears the whole leg, not only the departure,
        // which is why both labels go back to their prompts.
        row(stops, 1).itemView.performClick();
        assertEquals(activity.getString(R.string.add_travel_choose_train_dep_station), dep.getText().toString());
        assertEquals(activity.getString(R.string.add_travel_choose_train_arr_station), arr.getText().toString());
        assertFalse(activity.findViewById(R.id.choose_train_add).isEnabled());
        controller.destroy();
    }
}
