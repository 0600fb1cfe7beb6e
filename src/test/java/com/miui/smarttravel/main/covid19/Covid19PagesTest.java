/*
 * Drives the covid screens under Robolectric against the server behind the TripTestEnv rule, and
 * checks each screen against what that same server answers to a direct GET. setUp files one trip
 * abroad, and the other tests read its id, arrival station and flight number. The trip page test
 * waits until both covid cards are built, then compares the daily card's three totals and the news
 * card's first title with the server's live and information data. The flipper test needs no
 * server: it binds a short list, then a longer one, to one flipper. The trip check test compares
 * the list's header count and first row with the server's trip list.
 */
package com.miui.smarttravel.main.covid19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.main.MainActivity;
import com.miui.smarttravel.main.card.Covid19EpidemicDailyCard;
import com.miui.smarttravel.main.card.Covid19EpidemicNewsCard;
import com.miui.smarttravel.main.card.TripTestSupport;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean.Information;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The covid cards of a trip page and the trip check screen, on the backend stand-in's figures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class Covid19PagesTest {
    /**
     * The server that uploadTripAbroad, serverData and the app's own requests all talk to.
     */
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    /**
     * Written by setUp before each test.
     */
    private TravelEntity trip;

    @Before
    public void setUp() throws Exception {
        // Granted before any screen is built, so the screens build their views at once instead of
        // stopping at a permission request.
        TripTestSupport.grantPermissions();
        // Fails here unless the server answers with code 0.
        trip = TripTestSupport.uploadTripAbroad(env);
    }

    @Test
    public void cardsShowTheDestinationsFiguresAndNews() throws Exception {
        // The tripId extra chooses which trip the page shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tripId", trip.getTripId());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        // Both kinds of view must exist before the lookups below, which take element 0 and would
        // throw on an empty list.
        TripTestSupport.waitFor("covid cards", () -> !TripTestSupport.find(root, Covid19EpidemicDailyCard.class).isEmpty()
                && !TripTestSupport.find(root, Covid19NewsItemView.class).isEmpty());

        // Type 2 is the type the trip was uploaded with by uploadTripAbroad, and the station is
        // the trip's arrival.
        String query = "?tripType=2&stationCode=" + trip.getArrStationCode();
        JsonObject live = TripTestSupport.serverData(env, "service/plague/live" + query).getAsJsonObject("data").getAsJsonObject("cityLive");
        Covid19EpidemicDailyCard daily = TripTestSupport.find(root, Covid19EpidemicDailyCard.class).get(0);
        // Compared as strings, so the card must show the total unformatted: a total of 1234 has to
        // read "1234", not "1,234".
        assertEquals(live.get("totalSureCount").getAsString(), daily.confirmedCountText.getText().toString());
        assertEquals(live.get("totalCureCount").getAsString(), daily.cureCountText.getText().toString());
        assertEquals(live.get("totalDieCount").getAsString(), daily.deadCountText.getText().toString());

        JsonObject news = TripTestSupport.serverData(env, "service/plague/information" + query).getAsJsonObject("data");
        // The search is kept inside the news card, so an item view elsewhere on the page cannot be
        // taken as its first row.
        Covid19NewsItemView firstNews = TripTestSupport.find(
                TripTestSupport.find(root, Covid19EpidemicNewsCard.class).get(0), Covid19NewsItemView.class).get(0);
        assertEquals(news.getAsJsonArray("informationList").get(0).getAsJsonObject().get("title").getAsString(),
                firstNews.titleView.getText().toString());
        // ended, or the process-wide card list would still drive this screen in later tests
        screen.pause().stop().destroy();
    }

    @Test
    public void newsRowsShowANewShortListAfterAnotherShortList() {
        // Built on the application context, with no activity around it.
        Covid19ViewsFlipper rows = new Covid19ViewsFlipper(RuntimeEnvironment.getApplication());
        rows.bindData(List.of(news("旧消息一"), news("旧消息二")));
        // A three-item list bound over a two-item one must replace the old rows, not add to them.
        rows.bindData(List.of(news("新消息一"), news("新消息二"), news("新消息三")));
        // The third row must now be visible; the first bind gave the flipper only two items.
        assertEquals(View.VISIBLE, rows.flippers[2].getVisibility());
        // Row 0 shows the new list's first title, not the one left from the first bind.
        assertEquals("新消息一", ((Covid19NewsItemView) rows.flippers[0].getChildAt(0)).titleView.getText().toString());
    }

    /**
     * Only title and time are set; every other field keeps its default.
     */
    private static Information news(String title) {
        Information information = new Information();
        information.title = title;
        information.time = "2小时前";
        return information;
    }

    @Test
    public void tripCheckListsTheTripsWithKnownCases() throws Exception {
        // Built with no extras.
        Covid19SearchActivity activity = Robolectric.buildActivity(Covid19SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.covid19_search_list);
        // Waits for more than two items, so that positions 0 and 1 exist when they are read below.
        TripTestSupport.waitFor("the trip check result", () -> list.getAdapter().getItemCount() > 2);

        JsonObject result = TripTestSupport.serverData(env, "trip/virus?imeiSHA2=&imeiMD5=").getAsJsonObject("data");
        int withCases = result.getAsJsonArray("virusTripList").size();
        // Only the uploaded trip has cases, so the list's row 1 is that trip.
        assertEquals(1, withCases);
        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.covid19_search_travel_header_txt);
        // With one trip, the header must contain "1" followed at once by the fixed phrase.
        assertTrue(header.getText().toString().contains(withCases + "趟行程有新冠肺炎患者乘坐"));
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.all_travels_date_and_no);
        // The row ends with the flight number, for example "…MU523".
        assertTrue(row.getText().toString().endsWith(trip.getFlightNo()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.covid19_search_btn).getVisibility());
    }
}
