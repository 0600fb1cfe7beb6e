/*
 * NoTitleWebViewActivity is reached through the app's web-page link built from
 * TrafficBean.SCHEME_URL_TEMPLATE. The link must resolve to that activity. A map URL with an empty
 * saddr must load with the simulated GPS fix filled in, while a file: URL must load nothing and
 * show the error state. A page with a stray percent sign must load unchanged, and a link that
 * arrives before privacy consent must load once the consent dialog's positive button is pressed.
 * Each test installs the WebView package and resets CommonUtils.webViewInstalled, then reads the
 * shadow WebView's last loaded URL.
 */
package com.miui.smarttravel.common.webview;

import static com.miui.smarttravel.main.card.TripServiceCardsTest.installPackage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J18: the app's web-page link (the map page of a trip's route) opens the untitled in-app page,
 * which fills in the phone's place as the route's start, and refuses any scheme but http(s) with
 * its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /** The app's web-page link to the given page, as trip cards build it. */
    private static Intent link(String page) {
        // The page is URI-encoded before it goes into the template, so its own ?, & and = stay
        // inside one parameter value of the outer link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(TrafficBean.SCHEME_URL_TEMPLATE, Uri.encode(page))));
    }

    @Test
    public void webPageLinkLoadsTheMapFromHereAndRefusesOtherSchemes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installPackage("com.google.android.webview", 1);
        // Clearing the cached flag forces a new lookup that sees the package just installed.
        CommonUtils.webViewInstalled = null;
        String page = "https://www.google.cn/maps?saddr=,&daddr=35.5494,139.7798&hl=zh";
        Intent link = link(page);
        assertEquals(NoTitleWebViewActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        NoTitleWebViewActivity shown = env.open(NoTitleWebViewActivity.class, link);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        // the phone reports its place while the page asks for it
        TripTestEnv.waitFor("the map page", () -> {
            // The fix is simulated on every poll because the activity may start listening after
            // the first attempt; the loop ends once some URL has been loaded.
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
            return shadowOf(shown.webView).getLastLoadedUrl() != null;
        });
        // Only the empty start is filled: "saddr=," becomes "saddr=31.2304,121.4737", and the rest
        // of the URL is unchanged.
        assertEquals(page.replace("saddr=,", "saddr=31.2304,121.4737"), shadowOf(shown.webView).getLastLoadedUrl());

        // The same link is reused with a file: page, so the template and the encoding are
        // identical and only the scheme differs.
        link.setData(Uri.parse(String.format(TrafficBean.SCHEME_URL_TEMPLATE, Uri.encode("file:///data/data/com.miui.smarttravel/"))));
        NoTitleWebViewActivity refused = env.open(NoTitleWebViewActivity.class, link);
        assertNull(shadowOf(refused.webView).getLastLoadedUrl());
        // Besides loading nothing, the refused page must put its loading layout into the error
        // state.
        assertEquals(NetworkStateLayout.STATE_ERROR, refused.networkLoadingLayout.getState());
    }

    @Test
    public void linkWithAStrayPercentSignLoadsAsGiven() throws Exception {
        installPackage("com.google.android.webview", 1);
        CommonUtils.webViewInstalled = null;
        // "50%" is not a valid percent escape, yet the loaded URL must equal the input exactly
        // after the link's encode and decode.
        String page = "https://www.example.com/?off=50%";
        NoTitleWebViewActivity shown = env.open(NoTitleWebViewActivity.class, link(page));
        assertEquals(page, shadowOf(shown.webView).getLastLoadedUrl());
    }

    @Test
    public void linkThatComesBeforeTheConsentLoadsOnceAgreed() throws Exception {
        installPackage("com.google.android.webview", 1);
        CommonUtils.webViewInstalled = null;
        // a first run: no consent yet
        SPUtils.remove("pref_agree_privacy");
        // Both the stored preference and the in-memory flag are cleared, so the screen treats this
        // as a first run without consent.
        NotificationHelper.privacyAgreed = false;
        String first = "https://www.example.com/first";
        String second = "https://www.example.com/second";
        NoTitleWebViewActivity shown = env.open(NoTitleWebViewActivity.class, link(first));

        // A second link arrives while consent is pending; after the positive click the page loaded
        // must be this later one, not the first.
        shown.onNewIntent(link(second));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The web view is checked for null inside the poll because the page is awaited only after
        // consent is given.
        TripTestEnv.waitFor("the page", () -> shown.webView != null && shadowOf(shown.webView).getLastLoadedUrl() != null);
        assertEquals(second, shadowOf(shown.webView).getLastLoadedUrl());
    }
}
