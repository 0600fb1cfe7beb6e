/*
 * Robolectric tests for the service cards of a trip abroad. Where a card depends on another app,
 * the test first registers that package with the shadow package manager. It then uploads a trip to
 * the test environment's server, opens it with openTrip and waits until the wanted card classes
 * are among the recycler view's attached children. The checks compare card texts with the server's
 * content, click actions and read the next started intent, and for the survey they count the
 * success logs its repository writes. openTrip, installPackage, card and texts are public and
 * static, so other tests can call them.
 */
package com.miui.smarttravel.main.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.internet.util.GlobalInternetUtil;
import app.notify.NotificationHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.uidata.GlobalInternet;
import com.miui.smarttravel.main.MainActivity;
import com.xiaomi.stat.MiStat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Cards 5, 9, 10, 11, 15, 16, 19, 20 and 21 of a trip abroad: each shows what the backend stand-in
 * serves for the destination, and its action opens its target or reports to the trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class TripServiceCardsTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void tripAbroadShowsTheServersCardsAndTheirActionsOpenTheirTargets() throws Exception {
        // The SIM package is registered with version code 600. virtualSimAvailable is reset to
        // null so that no value left by an earlier test is used.
        installPackage("com.miui.virtualsim", 600);
        GlobalInternetUtil.virtualSimAvailable = null;
        // a notes app new enough for to-do lists
        installPackage("com.miui.notes", 212);
        // The server's upload reply is passed straight on, and openTrip reads the trip id from it.
        MainActivity main = openTrip(env, env.uploadTrip(2, "MU523", "PVG", "HND", TripTestEnv.nextDeparture("09:30")));
        // All eight card types must be attached at the same time, which the 6000 dp screen height
        // allows.
        List<Class<? extends View>> cards = List.of(GlobalInternetCard.class, EmbassyOrConsulateCard.class, PlayTipsCard.class,
                RecommendAppCard.class, FeaturedContentCard.class, TravelTipsCard.class, VGRecommendCard.class, TodoListCard.class);
        // The wait re-checks every card type on each poll until none of them is missing.
        TripTestEnv.waitFor("the cards", () -> cards.stream().allMatch(type -> card(main, type) != null));

        // texts joins visible texts with ", ", so each expected string lists one card's texts in
        // view order.
        assertTrue(texts(card(main, GlobalInternetCard.class)).contains("日本 4G 流量包"));
        assertTrue(texts(card(main, EmbassyOrConsulateCard.class)).contains("中国驻日本国大使馆（示例）, Address, 东京都港区元麻布 3-4-33"));
        assertTrue(texts(card(main, PlayTipsCard.class)).contains("东京三日游, 浅草寺与晴空塔"));
        assertTrue(texts(card(main, RecommendAppCard.class)).contains("离线翻译, 安装"));
        assertTrue(texts(card(main, FeaturedContentCard.class)).contains("银座寿司店, 新宿城市酒店, 浅草寺"));
        assertTrue(texts(card(main, TravelTipsCard.class)).contains("电源, 日本电压 100V"));
        // one swipe through the tips lights the second dot and is tracked once
        TravelTipsCard tips = card(main, TravelTipsCard.class);
        // The platform config is updated so that stats turn on. The event list is cleared only
        // after statEnabled is true, so only the swipe's events are counted.
        STApp.updatePlatformConfig(true);
        TripTestEnv.waitFor("the stats", () -> NotificationHelper.statEnabled);
        MiStat.EVENTS.clear();
        tips.viewPager.beginFakeDrag();
        // Four drags of a quarter width each, negative so they move toward the next page, add up
        // to one full page.
        for (int step = 0; step < 4; step++) {
            tips.viewPager.fakeDragBy(-tips.viewPager.getWidth() / 4f);
        }
        tips.viewPager.endFakeDrag();
        assertTrue(tips.navPoints[1].isSelected());
        assertEquals(1, MiStat.EVENTS.stream().filter(event -> event.name.startsWith("travel_tips")).count());
        assertTrue(texts(card(main, VGRecommendCard.class)).contains("数独"));
        int items = 0;
        // The expected count sums the itemList sizes over all of the server's to-do templates for
        // JP. For example, templates of 3 and 5 items give 8.
        for (JsonElement template : TripTestSupport.serverData(env, "service/todoList/template?arrCountryCode=JP").getAsJsonArray("data")) {
            items += template.getAsJsonObject().getAsJsonArray("itemList").size();
        }
        assertEquals(main.getString(R.string.todo_list_card_content, items), card(main, TodoListCard.class).contentView.getText().toString());

        // Each result is read with started(), which takes the next started intent off the queue,
        // so every click is followed by its own read.
        card(main, RecommendAppCard.class).findViewById(R.id.recommend_item_button).performClick();
        assertEquals("market://details?id=com.example.translate", started().getDataString());
        card(main, PlayTipsCard.class).findViewById(R.id.main_card_title_more).performClick();
        assertEquals("https://guide.example/tokyo", started().getDataString());
        card(main, GlobalInternetCard.class).findViewById(R.id.button_buy_or_view_detail).performClick();
        Intent purchase = started();
        assertEquals("productid://purchase", purchase.getDataString());
        assertEquals("392", purchase.getStringExtra("areaId"));
    }

    @Test
    public void internetCardShowsTheOfferAgainAfterAnOrderAndShortensItsDescription() throws Exception {
        installPackage("com.miui.virtualsim", 600);
        GlobalInternetUtil.virtualSimAvailable = null;
        MainActivity main = openTrip(env, env.uploadTrip(2, "MU523", "PVG", "HND", TripTestEnv.nextDeparture("09:30")));
        TripTestEnv.waitFor("the internet card", () -> card(main, GlobalInternetCard.class) != null);
        GlobalInternetCard internet = card(main, GlobalInternetCard.class);

        // an order on the virtual SIM, then a package to buy (SIM id 0)
        GlobalInternet order = new GlobalInternet();
        // An order has a SIM id of 7 and is enabled, which puts the card in its order layout.
        order.setSimInfoId(7);
        order.setEnable(true);
        order.setRemainTime("3天");
        internet.bindData(order);
        GlobalInternet offer = new GlobalInternet();
        offer.setProductName("日本 4G 流量包");
        offer.setPresentPrice("¥29");
        // three short lines, one more than the card's two
        offer.setProductDescription("1\n2\n3");
        // Binding the offer after the order must bring back the package layout and hide the order
        // layout.
        internet.bindData(offer);
        assertEquals(View.VISIBLE, internet.findViewById(R.id.lyt_internet_package).getVisibility());
        assertEquals(View.GONE, internet.findViewById(R.id.lyt_internet_order).getVisibility());
        // The shortened description must end with the global_internet_extend_all string.
        assertTrue(internet.productDescView.getText().toString().endsWith(main.getString(R.string.global_internet_extend_all)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void surveyShowsOnceItsPageHasLoadedAndReportsToTheTrip() throws Exception {
        String upload = env.uploadTrip(2, "MU523", "PVG", "HND", TripTestEnv.nextDeparture("09:30"));
        String tripId = JsonParser.parseString(upload).getAsJsonObject().getAsJsonObject("data").get("tripId").getAsString();
        MainActivity main = openTrip(env, upload);

        // scrolled to the end (again while cards come in), away and back: reported shown (action 1) once
        TripTestEnv.waitFor("the survey card at the end", () -> {
            // Each poll scrolls to the current last item, because cards that arrive later can push
            // the survey further down. The poll also needs exactly one successful upload.
            main.recyclerView.scrollToPosition(main.adapter.getItemCount() - 1);
            return card(main, SurveyCard.class) != null && surveyUploads() == 1;
        });
        SurveyCard survey = card(main, SurveyCard.class);
        // Scrolling away and back, then waiting half a second and idling, must not report the card
        // shown a second time.
        main.recyclerView.scrollBy(0, -100);
        main.recyclerView.scrollBy(0, 100);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, surveyUploads());
        // The survey's WebView must have loaded the scoreUrl the server returns for this trip. The
        // card stays GONE until the page reports that it has loaded.
        assertEquals(TripTestSupport.serverData(env, "score/url?tripId=" + tripId).getAsJsonObject("data").get("scoreUrl").getAsString(),
                shadowOf(survey.webView).getLastLoadedUrl());
        assertEquals(View.GONE, survey.rootView.getVisibility());

        // the page's script calls, as the WebView would make them
        survey.loadComplete();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, survey.rootView.getVisibility());
        // As the page's script would do on submit, getUserBehavior must lead to a second
        // successful upload.
        survey.getUserBehavior();
        TripTestEnv.waitFor("the submitted survey", () -> surveyUploads() == 2);
        // submitted (action 3) for this trip: the server no longer lists it
        assertFalse(TripTestSupport.serverData(env, "trip/detail?tripId=" + tripId).getAsJsonObject("data").get("cards").toString()
                .contains("\"id\":21"));
    }

    /** The answers to score/action/upload the app has had (SurveyUploadCallback logs each). */
    private static long surveyUploads() {
        // Counts the log entries under the Travel:SurveyRepo tag whose message ends in "success".
        // The count covers every upload since the test began, so callers compare it with a running
        // total.
        return ShadowLog.getLogsForTag("Travel:SurveyRepo").stream().filter(log -> log.msg.endsWith("success")).count();
    }

    /** Opens the card screen of a trip the backend stand-in filed (its upload reply). */
    public static MainActivity openTrip(TripTestEnv env, String uploadReply) {
        // Reads data.tripId from the reply. env.open then builds the activity with that id as its
        // tripId extra.
        String tripId = JsonParser.parseString(uploadReply).getAsJsonObject().getAsJsonObject("data").get("tripId").getAsString();
        return env.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tripId", tripId));
    }

    public static void installPackage(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The package is registered with the given version code, so code that checks for the app
        // finds it installed at that version.
        info.setLongVersionCode(versionCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Returns the first attached recycler child of the given type, or null if none is laid out
     * yet, which is why callers poll with waitFor.
     */
    public static <T extends View> T card(MainActivity main, Class<T> type) {
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            if (type.isInstance(main.recyclerView.getChildAt(i))) {
                return type.cast(main.recyclerView.getChildAt(i));
            }
        }
        return null;
    }

    /** The texts a view shows, in order, joined by ", ". */
    public static String texts(View view) {
        // The walk below fills one builder that is shared across the recursion.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Views that are not shown skip their whole subtree. Non-empty TextView texts are appended in
     * depth-first order, with ", " before each one except the first.
     */
    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? ", " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Takes the next started intent off the application's queue, so repeated calls return
     * successive intents.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
