/*
 * Checks that statistics events are recorded only after the privacy consent is stored. The test
 * drives STApp.updatePlatformConfig first without consent and then with it. It then compares the
 * MiStat event list after each tracked event.
 */
package app.notify;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.footprint.util.SPUtils;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.TripTestEnv;
import com.xiaomi.stat.MiStat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatTrackingTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void eventsAreTrackedOnlyAfterConsent() throws Exception {
        // Resets the stored flag, both NotificationHelper flags and the event list, so the test
        // starts from a state with no consent whatever earlier tests left.
        SPUtils.putBoolean2("pref_agree_privacy", false);
        NotificationHelper.privacyAgreed = false;
        NotificationHelper.statEnabled = false;
        MiStat.EVENTS.clear();

        STApp.updatePlatformConfig(true);
        NotificationHelper.trackSimpleEvent("alarm_clock", "result");
        // An event tracked before consent is dropped, not recorded.
        assertTrue(MiStat.EVENTS.isEmpty());

        SPUtils.putBoolean2("pref_agree_privacy", true);
        STApp.updatePlatformConfig(true);
        // Waits because the stats start asynchronously after the config update.
        waitFor("the stats start", () -> NotificationHelper.statEnabled);
        NotificationHelper.trackSimpleEvent("alarm_clock", "result");

        // Exactly one event: the event tracked before consent was not replayed once stats started.
        assertEquals(1, MiStat.EVENTS.size());
    }
}
