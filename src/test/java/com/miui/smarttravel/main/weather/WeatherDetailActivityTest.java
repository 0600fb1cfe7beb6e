/*
 * Sends a two-day weather alert through the app's push receiver, as if the notification were
 * tapped. It checks that the receiver starts the weather detail activity, then builds that
 * activity from the same intent. The list must show both pushed days, and the second row must show
 * the second day's detail.
 */
package com.miui.smarttravel.main.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.common.push.MiPushReceiver;
import com.miui.smarttravel.main.card.TripTestSupport;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A weather alert push opens the detail page, which lists the pushed days. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {

    /**
     * Supplies the app environment the receiver and the activity run in.
     */
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void weatherAlertOpensTheDetailListOfItsDays() throws Exception {
        // Granted first, so the activity builds its views at once.
        TripTestSupport.grantPermissions();
        MiPushMessage message = new MiPushMessage();
        // The content names the alert type, the target screen and a data array of two days, which
        // the list should show as two rows.
        message.setContent("{\"type\":\"weatherAlert\",\"target\":\"main.weather.WeatherDetailActivity\",\"data\":["
                + "{\"title\":\"5月1日 东京\",\"detail\":\"小雨 12/18℃\",\"icon\":\"\"},"
                + "{\"title\":\"5月2日 东京\",\"detail\":\"暴雨 15/20℃\",\"icon\":\"\"}]}");
        // Receives the message the same way a tap on its notification would deliver it.
        new MiPushReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);

        // The application records the intent the receiver started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the days it carries reach the activity.
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.weather_detail_list);
        TripTestSupport.waitFor("the pushed days", () -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second pushed day.
        TextView detail = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.weather_detail_detail);
        assertEquals("暴雨 15/20℃", detail.getText().toString());
    }
}
