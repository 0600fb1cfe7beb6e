package com.miui.smarttravel.common.webview;

import static com.miui.smarttravel.main.card.TripServiceCardsTest.installPackage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.footprint.util.CommonUtils;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J18: the app's web-page link opens the in-app page, which loads an http(s) URL and refuses any
 * other scheme with its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void webPageLinkLoadsHttpPagesAndRefusesOtherSchemes() {
        Application app = RuntimeEnvironment.getApplication();
        installPackage("com.google.android.webview", 1);
        CommonUtils.webViewInstalled = null;
        String page = "https://www.google.cn/maps?q=Tokyo";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(TrafficBean.SCHEME_URL_TEMPLATE, Uri.encode(page))));
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        WebViewActivity shown = env.open(WebViewActivity.class, link);
        assertEquals(page, shadowOf(shown.webView).getLastLoadedUrl());

        link.setData(Uri.parse(String.format(TrafficBean.SCHEME_URL_TEMPLATE, Uri.encode("file:///data/data/com.miui.smarttravel/"))));
        WebViewActivity refused = env.open(WebViewActivity.class, link);
        assertNull(shadowOf(refused.webView).getLastLoadedUrl());
        assertEquals(NetworkStateLayout.STATE_ERROR, refused.networkLoadingLayout.getState());
    }
}
