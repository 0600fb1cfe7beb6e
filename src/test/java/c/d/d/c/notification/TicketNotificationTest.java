package c.d.d.c.notification;

import static com.miui.smarttravel.data.backwork.WorkTesting.infos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.common.DeviceManager;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;
import app.travel.repo.TravelRepository;
import app.travel.state.ArrivedNotifyCallback;
import app.travel.state.TravelTimeline;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * J21 and J22: the background sync (TravelWorker) brings the device's trip from the backend and
 * runs its timeline; a trip leaving within a day gets its ticket notification, whose tap, swipe
 * and "never show" go through STNtfcReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketNotificationTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    private int ticketProhibit(String tripId) {
        return TravelRepository.InstanceHolder.INSTANCE.getTravelExtra(tripId).getTicketProhibit();
    }

    /** A Beijing-Shanghai flight landing at the given time, stored as the sync stores trips (with its extra). */
    private static TravelEntity storeFlight(ZonedDateTime arrival) {
        DateTimeFormatter minutes = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        TravelEntity trip = new TravelEntity("T-CA1501");
        trip.setTripType(2);
        trip.setTripStatus("100");
        trip.setFlightNo("CA1501");
        trip.setDepDateTime(arrival.minusHours(2).format(minutes));
        trip.setDepZone("+08:00");
        trip.setArrDateTime(arrival.format(minutes));
        trip.setArrZone("+08:00");
        trip.setArrLat(31.2304);
        trip.setArrLng(121.4737);
        TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, trip);
        return trip;
    }

    @Test
    public void tripWithinADayGetsTicketAndButtonsWork() throws Exception {
        String date = TripTestEnv.nextDeparture("08:00");
        env.uploadTrip(2, "CA1501", "PEK", "SHA", date);

        // what boot, push and consent do: a background update now
        TravelWorker.scheduleBackUpdateWithDelay(0, true);
        TripTestEnv.waitFor("the ticket notification", () -> notifications.getNotification(1) != null);

        Notification ticket = notifications.getNotification(1);
        assertEquals("com.miui.smarttravel.channel.travel_ticket", ticket.getChannelId());
        TravelEntity trip = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        assertEquals("CA1501", trip.getFlightNo());
        assertNotNull(ticket.bigContentView);

        // tap: opens the trip
        ticket.contentIntent.send();
        TripTestEnv.waitFor("the trip screen", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName());
        });
        assertEquals(trip.getTripId(), shadowOf(app).getNextStartedActivity().getStringExtra("tripId"));

        // swipe away: hidden for now
        ticket.deleteIntent.send();
        TripTestEnv.waitFor("hidden for now", () -> ticketProhibit(trip.getTripId()) == 1);

        // "Don't show again" on the expanded ticket: withdrawn and never shown again
        ticket.bigContentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.btn_notification_never_show).performClick();
        TripTestEnv.waitFor("never shown again", () -> ticketProhibit(trip.getTripId()) == 2);
        assertNull(notifications.getNotification(1));
        TravelTimeline.setCurrentTravel(trip).beforeDepState.showTicketNotification();
        assertNull(notifications.getNotification(1));
    }

    /**
     * A trip days ahead: the sync schedules no end check (whose run would sync again, endlessly);
     * once the arrival is reported, the end check runs and reports END.
     */
    @Test
    public void tripDaysAheadSyncsOnceAndItsEndIsReportedAfterArrival() throws Exception {
        env.uploadTrip(1, "G1", "VNP", "NKH", LocalDate.now(TripTestEnv.CHINA).plusDays(3).toString());
        WorkManager workManager = WorkManager.getInstance(app);

        // the first sync stores the trip, the second finds it stored
        for (int sync = 0; sync < 2; sync++) {
            String start = String.valueOf(System.currentTimeMillis());
            TravelWorker.scheduleBackUpdateWithDelay(0, true);
            TripTestEnv.waitFor("the sync", () -> CacheStore.getString("cache_key_back_update_travel", "0").compareTo(start) >= 0);
        }
        Thread.sleep(500);
        assertEquals(0, infos(workManager.getWorkInfosForUniqueWork("work_name_back_update2048")).size());

        // what the location check does at the destination
        TravelEntity trip = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        ImageLoader.obtain(true).reportTravelState(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId(),
                trip.getTripId(), "ARRIVE").enqueue(new ArrivedNotifyCallback(
                TravelTimeline.setCurrentTravel(trip).afterArriveState, trip.getTripId()));
        TripTestEnv.waitFor("the end reported", () -> (TravelRepository.InstanceHolder.INSTANCE
                .getTravelExtra(trip.getTripId()).getNotificationState() & 2048) != 0);
        assertFalse(env.serverTrips().contains(trip.getTripId()));
        // one end check, done, and no retry pending
        List<WorkInfo> endChecks = infos(workManager.getWorkInfosForUniqueWork("work_name_back_update2048"));
        assertEquals(1, endChecks.size());
        assertEquals(WorkInfo.State.SUCCEEDED, endChecks.get(0).getState());
    }

    /** The special state one hour after arrival (512) marks the trip. */
    @Test
    public void oneHourAfterArrivalIsMarked() {
        TravelEntity trip = storeFlight(ZonedDateTime.now(TripTestEnv.CHINA).minusHours(2));

        TravelTimeline.setCurrentTravel(trip).doSpecialAction(512);

        assertEquals(512, TravelRepository.InstanceHolder.INSTANCE.getTravelExtra(trip.getTripId()).getNotificationState() & 512);
    }

    /** A location check far from the destination queues the next check behind itself. */
    @Test
    public void locationCheckFarFromTheDestinationQueuesTheNextOne() throws Exception {
        TravelEntity trip = storeFlight(ZonedDateTime.now(TripTestEnv.CHINA).minusHours(1));
        // the phone is in Beijing, the flight went to Shanghai
        Thread device = TripTestEnv.reportFixesInBeijing();
        WorkManager workManager = WorkManager.getInstance(app);
        try {
            workManager.enqueueUniqueWork("work_name_check_location", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(TravelWorker.class).setInputData(new Data.Builder()
                            .putInt(TravelWorker.DATA_KEY_UPDATE_TYPE, TravelWorker.TYPE_LOCATION_CHECK)
                            .putString(TravelWorker.DATA_KEY_LAST_TRIPID, trip.getTripId())
                            .putInt("data_key_check_location_count", 5).build()).build());

            // this check done, the next one waiting its 30 minutes
            TripTestEnv.waitFor("the next check", () -> {
                List<WorkInfo> checks = infos(workManager.getWorkInfosForUniqueWork("work_name_check_location"));
                return checks.size() == 2 && checks.stream().anyMatch(check -> check.getState() == WorkInfo.State.SUCCEEDED)
                        && checks.stream().anyMatch(check -> check.getState() == WorkInfo.State.ENQUEUED);
            });
        } finally {
            device.interrupt();
        }
    }
}
