/*
 * Runs the wake-up alarm flow end to end against the test server. It uploads a flight, stores it,
 * and asks AlarmClockRepo for the alarm card. It then opens the /alarmclock/dep deep link in
 * RouterActivity and reads the system alarm intent it starts. A second card load checks that the
 * suggestion is withdrawn.
 */
package app.travel.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.AlarmClock;

import app.footprint.util.GsonUtils;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.common.router.RouterActivity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.net.bean.MainCardListBean;

import covid19.data.CovidStatus;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J23: the wake-up card of a trip suggests an alarm a lead time before departure (3 h for a
 * domestic flight); /alarmclock/dep sets it on the system clock, after which none is suggested.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockRepoTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void cardSuggestsAlarmAndRouterSetsIt() throws Exception {
        // The 08:00 departure with a 3-hour lead gives the 05:00 alarm asserted below.
        String reply = env.uploadTrip(2, "CA1501", "PEK", "SHA", TripTestEnv.nextDeparture("08:00"));
        // The reply wraps the trip in a data object, which is parsed into the entity the
        // repositories use.
        TravelEntity trip = GsonUtils.fromJson(new JSONObject(reply).getJSONObject("data").toString(), TravelEntity.class);
        // The trip is saved before the card is loaded.
        TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, trip);
        MainCardListBean.Card card = new MainCardListBean.Card();

        AlarmClockRepo.InstanceHolder.INSTANCE.loadAlarmCard(trip, card);
        // The suggestion appears asynchronously, hence the wait instead of a direct read.
        TripTestEnv.waitFor("the alarm suggestion", () -> AlarmClockRepo.getAlarmConfig() != null);
        CovidStatus alarm = AlarmClockRepo.getAlarmConfig();
        assertEquals(5, alarm.getCode());
        assertEquals(0, alarm.getLevel());
        // The title names the flight number, and the alarm's message later has to match it
        // exactly.
        assertTrue(alarm.getTitle().contains("CA1501"));

        // Creating the activity with the deep link is enough to make the router act on it.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://com.miui.smarttravel/alarmclock/dep"))).create().get();
        // The intent the router started is the system clock's set-alarm action, carrying the
        // suggested time and title.
        Intent set = shadowOf(router).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, set.getAction());
        assertEquals(5, set.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(0, set.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals(alarm.getTitle(), set.getStringExtra(AlarmClock.EXTRA_MESSAGE));

        // an alarm once set is not suggested again
        AlarmClockRepo.InstanceHolder.INSTANCE.loadAlarmCard(trip, card);
        // After the alarm has been set, a fresh load clears the suggestion, so getAlarmConfig
        // turns null.
        TripTestEnv.waitFor("the suggestion withdrawn", () -> AlarmClockRepo.getAlarmConfig() == null);
    }
}
