package c.d.d.c.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.FrameLayout;

import app.travel.repo.TravelRepository;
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
}
