/*
 * Covers two parts of choosing a flight. In the first test, a flight searched on a day it does not
 * fly still lists one result, and adding it shows the cancelled toast, keeps the screen open and
 * leaves a trip on the server with status "500". In the second, a ChooseFlightBean's
 * departure-to-arrival day difference is counted across a daylight-saving change. The first test
 * runs the repo search before building the activity and polls with waitFor, because the list and
 * the server write arrive asynchronously.
 */
package com.miui.smarttravel.addtravel;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.addtravel.TripsTestSupport.row;
import static com.miui.smarttravel.addtravel.TripsTestSupport.trips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import app.travel.repo.AddTravelRepo;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.net.bean.ChooseFlightBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ChooseFlightActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();
    @Rule
    public TripsTestSupport.Screens screens = new TripsTestSupport.Screens();

    @Test
    public void aFlightThatDoesNotFlyThatDayIsReportedCancelledAndTheScreenStays() throws Exception {
        // KE856 does not fly on Tuesdays (stubs/backend/data/flights.json)
        String tuesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).toString();
        // The search runs on the shared repo singleton before the activity exists and uses the
        // uppercase flight number, while the intent below carries it in lowercase; the screen is
        // then expected to show that one result.
        AddTravelRepo.AddTravelRepoHolder.INSTANCE.searchFlights("KE856", tuesday);
        ActivityController<ChooseFlightActivity> controller = Robolectric.buildActivity(ChooseFlightActivity.class,
                ChooseFlightActivity.createIntent(RuntimeEnvironment.getApplication(), "ke856")).setup();
        ChooseFlightActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.choose_flight_list);
        // waitFor polls until the condition holds, because checking the count once right after
        // setup could race the search reply.
        waitFor("the flight", () -> list.getAdapter().getItemCount() == 1);

        // row lays the list out when needed, so the first row's holder exists before its add
        // button is clicked.
        row(list, 0).itemView.findViewById(R.id.choose_flight_item_add).performClick();
        String cancelled = activity.getString(R.string.add_travel_flight_cancelled);
        waitFor("the cancelled message", () -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // the server keeps a cancelled trip, marked "500"
        assertEquals("500", trips(env.serverTrips()).get(0).get("tripStatus").getAsString());
        controller.destroy();
    }

    @Test
    public void overnightFlightIsMarkedPlusOneDayWhenClocksGoForward() {
        // a phone in New York (TripTestEnv puts the zone back afterwards); clocks go forward on 10 March 2024
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        ChooseFlightBean flight = new ChooseFlightBean();
        // From 22:00 on 9 March to 06:00 on 10 March only seven hours pass because the clocks jump
        // forward an hour. The expected "+1" therefore comes from the calendar dates, not from
        // whole 24-hour spans of elapsed time, which would give 0.
        flight.setDepPlanDateTime("2024-03-09 22:00");
        flight.setArrPlanDateTime("2024-03-10 06:00");
        assertEquals("+1", flight.getDepArrDayDiffStr());
    }
}
