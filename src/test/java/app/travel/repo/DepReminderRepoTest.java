/*
 * Drives the departure reminder card of tomorrow's flight through MainActivity. A simulated phone
 * location feeds the route search, and the reminder's texts and route button are checked for a
 * trip whose map is Amap. For a trip whose map is Baidu, the test checks that no reminder appears.
 * The 6000dp-high screen gives the card list room to lay out many cards at once.
 */
package app.travel.repo;

import static com.miui.smarttravel.main.card.TripServiceCardsTest.card;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.installPackage;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.openTrip;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import app.map.BaiduMapHelper;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.main.MainActivity;
import com.miui.smarttravel.main.card.DepReminderCard;
import com.miui.smarttravel.main.card.VGRecommendCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * J24: the departure reminder (card 12) of tomorrow's flight from home, from the phone's place
 * to the airport, with the map the server names for the trip: Amap for a flight within China,
 * Baidu for one abroad, whose key the licence server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class DepReminderRepoTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void amapSourcedTripShowsBusAndTaxiTimesToTheAirport() throws Exception {
        // Installs the Amap package so the route button has an app to open.
        installPackage("com.autonavi.minimap", 9000);
        MainActivity main = openFrom(39.9834, 116.3162, "CA1501", "PEK", "SHA");
        TripTestEnv.waitFor("the reminder", () -> card(main, DepReminderCard.class) != null);

        DepReminderCard reminder = card(main, DepReminderCard.class);
        // The distance, duration and fare come from the route reply for this origin and airport.
        assertTrue(texts(reminder).contains("How to get to 北京首都国际机场T3, About 48 minutes on the way"));
        assertTrue(texts(reminder).contains("Taxi, 48 minutes, 34.0 km · About 84 yuan , Subway, 地铁9号线, 1 hour 14 minutes"));
        // The left button opens the route in the map app, and the next started activity is that
        // intent.
        reminder.findViewById(R.id.reminder_left_btn).performClick();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // Only the start of the URI is compared, so the destination latitude is matched to two
        // decimals.
        assertTrue(route.getDataString().startsWith("amapuri://route/plan/?sourceApplication=com.miui.smarttravel&dlat=40.08"));
    }

    @Test
    public void baiduSourcedTripShowsNoReminderWhenTheKeyIsRefused() throws Exception {
        // Cleared first so the wait below sees only this test's Baidu search result.
        BaiduMapHelper.InstanceHolder.INSTANCE.travel = null;
        MainActivity main = openFrom(31.2304, 121.4737, "MU523", "PVG", "HND");
        // Baidu's search answers on the main thread, which waitFor runs
        TripTestEnv.waitFor("the Baidu route search", () -> BaiduMapHelper.InstanceHolder.INSTANCE.travel != null
                && card(main, VGRecommendCard.class) != null);
        // The recommend card being shown proves the list has rendered, so the missing reminder is
        // a real absence, not one that is merely still loading.
        assertNull(card(main, DepReminderCard.class));
    }

    /** The card screen of tomorrow's flight, the phone being at the given place. */
    private MainActivity openFrom(double lat, double lng, String flight, String from, String to) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Stamped with the current time, so the location is a fix taken now.
        here.setTime(System.currentTimeMillis());
        // Makes the shadow LocationManager report this place to anything that asks for the phone's
        // location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Tomorrow is computed in the CHINA zone, not the JVM default zone, so the trip date does
        // not depend on where the tests run.
        return openTrip(env, env.uploadTrip(2, flight, from, to, LocalDate.now(TripTestEnv.CHINA).plusDays(1).toString()));
    }
}
