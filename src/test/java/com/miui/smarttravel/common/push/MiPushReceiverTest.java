/*
 * Drives the push receiver directly with messages that have only their content set. Registration
 * must cache the reg id and bind both device ids as aliases, and a flightInform message must patch
 * the stored trip. Other or untyped messages must enqueue work tagged TravelWorker. Clicks must
 * open the activity named by the payload's target, or GarriDorActivity when there is none, and
 * WeatherTopicRepo must subscribe to weather topics built from a stored trip's arrival key and
 * date. Most checks poll with waitFor because the receiver's effects land later on other threads.
 */
package com.miui.smarttravel.common.push;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.data.backwork.WorkTesting.infos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkManager;

import app.common.DeviceManager;
import app.footprint.util.cache.CacheStore;
import app.travel.repo.WeatherTopicRepo;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.TravelDao;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import push.IntentKey;

@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    private TravelDao travels;

    @Before
    public void setUp() {
        // JUnit runs the TripTestEnv rule before this method, so the DAO comes from the database
        // of the current test's environment.
        travels = AppDatabase.getInstance(app).getTravelDao();
    }

    private static MiPushMessage message(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        return message;
    }

    /**
     * Stores flight T-push leaving 2030-05-01 10:00 at +0800 with both location keys. The weather
     * tests build topics from these keys and times, and the flightInform test updates this same
     * trip id.
     */
    private TravelEntity storeFlight() {
        TravelEntity trip = new TravelEntity("T-push");
        trip.setTripType(2);
        trip.setTripStatus("100");
        trip.setFlightNo("CA1501");
        trip.setArrLocationKey("101010100");
        trip.setDepLocationKey("101020100");
        trip.setDepDateTime("2030-05-01 10:00");
        trip.setDepZone("+0800");
        travels.insertTravel(trip);
        return trip;
    }

    @Test
    public void registerResultCachesTheRegIdAndBindsTheDeviceIds() throws Exception {
        // Removing the cached reg id first means the equality awaited below can only hold if
        // register wrote it again.
        CacheStore.remove("cache_key_mipush_regid");
        DeviceManager.setTestIds("861234567890123", null);

        IntentKey.register(app, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        // The reg id is read right after register returns, and a null here would make the wait
        // below throw, so only the cache copy and the aliases are awaited.
        String regId = app.getSharedPreferences("push_client", 0).getString("reg_id", null);
        waitFor("the cached reg id", () -> regId.equals(CacheStore.getString("cache_key_mipush_regid")));
        // Both hashed forms of the test IMEI set above must be among the aliases bound through the
        // push client.
        waitFor("the bound ids", () -> app.getSharedPreferences("push_client", 0).getStringSet("aliases", Set.of())
                .containsAll(Set.of(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())));
    }

    @Test
    public void flightInformUpdatesTheStoredTrip() throws Exception {
        storeFlight();

        new MiPushReceiver().onNotificationMessageArrived(app,
                message("{\"type\":\"flightInform\",\"data\":{\"tripId\":\"T-push\",\"tripType\":2,\"gate\":\"B12\"}}"));

        // The payload's gate is the only field not already on the stored trip, so B12 appearing
        // shows the message was merged into the row with the matching tripId.
        waitFor("the new gate", () -> "B12".equals(travels.selectTravelByTripId("T-push").getGate()));
    }

    @Test
    public void otherMessagesScheduleATripSync() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);

        new MiPushReceiver().onNotificationMessageArrived(app, message("{\"type\":\"tripNotice\"}"));

        // infos unwraps WorkManager's future; any work carrying the TravelWorker tag counts as the
        // scheduled sync.
        waitFor("the trip sync", () -> !infos(workManager.getWorkInfosByTag("TravelWorker")).isEmpty());
    }

    @Test
    public void payloadsWithoutTypeOrTargetFallBack() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);

        new MiPushReceiver().onNotificationMessageArrived(app, message("{\"data\":{}}"));
        waitFor("the trip sync", () -> !infos(workManager.getWorkInfosByTag("TravelWorker")).isEmpty());

        // as on a device, an intent that names nothing opens nothing
        shadowOf(app).checkActivities(true);
        // no type, no target: the trip list
        new MiPushReceiver().onNotificationMessageClicked(app, message("{\"data\":{}}"));
        // With checkActivities(true), Robolectric throws for intents that no activity resolves, so
        // getting here shows the fallback named a real component.
        assertEquals(GarriDorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // a type without a target: the trip list as well
        new MiPushReceiver().onNotificationMessageClicked(app, message("{\"type\":\"weatherAlert\"}"));
        assertEquals(GarriDorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weatherAlertOpensTheWeatherDetailWithThePayload() {
        String payload = "{\"type\":\"weatherAlert\",\"target\":\"main.weather.WeatherDetailActivity\","
                + "\"data\":[{\"title\":\"Rainstorm\",\"detail\":\"Heavy rain tonight\"}]}";

        new MiPushReceiver().onNotificationMessageClicked(app, message(payload));

        // The target is given relative to the app package, and the started component carries the
        // full name; the raw payload travels under push_data_key.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.miui.smarttravel.main.weather.WeatherDetailActivity", started.getComponent().getClassName());
        assertEquals(payload, started.getStringExtra("push_data_key"));
    }

    @Test
    public void weatherTopicsFollowTheStoredTrips() throws Exception {
        TravelEntity trip = storeFlight();
        // An older topic is subscribed first, so the sync can be seen to drop topics that no
        // stored trip needs.
        IntentKey.subscribe(app, "wth:101280101-20200101", null);

        WeatherTopicRepo.WeatherTopicRepoHolder.instance.addTripTopics(trip);
        // Checked after both calls: the trip's topic must be present and the older one must be
        // gone.
        WeatherTopicRepo.WeatherTopicRepoHolder.instance.syncTopics();

        // the arrival city on the UTC day of departure
        assertTrue(IntentKey.getAllTopics(app).contains("wth:101010100-20300501"));
        assertFalse(IntentKey.getAllTopics(app).contains("wth:101280101-20200101"));
    }

    @Test
    public void arrivalWeatherTopicIsDatedByTheArrivalDay() {
        TravelEntity trip = storeFlight();
        // Departure 22:00 at +0800 is 14:00 UTC on 1 May, while arrival 23:00 at +0800 on 2 May is
        // 15:00 UTC on 2 May, so a topic dated 20300502 can only come from the arrival time.
        trip.setDepDateTime("2030-05-01 22:00");
        trip.setArrDateTime("2030-05-02 23:00");
        trip.setArrZone("+0800");
        travels.updateTravel(trip);

        // No syncTopics call follows, so the topic must show in getAllTopics right after
        // addTripTopics.
        WeatherTopicRepo.WeatherTopicRepoHolder.instance.addTripTopics(trip);

        // the arrival city on the UTC day of arrival, the day after departure
        assertTrue(IntentKey.getAllTopics(app).contains("wth:101010100-20300502"));
    }
}
