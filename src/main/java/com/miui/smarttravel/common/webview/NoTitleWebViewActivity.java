/*
 * Web screen with no title, a status-bar top margin, and a Back that closes the screen without
 * stepping through page history. Its loadFromIntent URL-decodes the parsed URL. If the decoded
 * text contains "saddr=,", it schedules a LocationMapTask bound to this activity's lifecycle
 * instead of loading the page. Otherwise it loads the undecoded webUrl.
 */
package com.miui.smarttravel.common.webview;

import android.content.Intent;
import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.webview.LocationMapTask;
import app.scheduler.TaskScheduler;

import java.net.URLDecoder;

// h5页面没有标题,而且没有后退功能
public class NoTitleWebViewActivity extends BaseWebViewActivity {

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public boolean shouldSkipWebViewBack() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        parseUrlFromIntent(intent);
        String uri = super.webUrl;
        // Stays true only when the map task was scheduled or the catch branch already loaded a
        // URL. False falls through to a normal load of webUrl.
        boolean checkSuccess = false;

        if (!TextUtils.isEmpty(uri)) {
            checkSuccess = true;
            try {
                // url 中含有“saddr=,”时交给 LocationMapTask 处理
                uri = URLDecoder.decode(uri, "UTF-8");
                if (uri.contains("saddr=,")) {
                    TaskScheduler.bindLifecycleDefault(this,
                            false,
                            new LocationMapTask(this, uri));
                } else {
                    checkSuccess = false;
                }
            } catch (Exception e) {
                // The URL is loaded here in whatever form it had when the exception was thrown.
                // That is the raw form if decoding itself failed.
                NotificationHelper.logError("NoTitleWebViewActivity", e);
                loadWebUrl(uri);
            }
        }

        if (!checkSuccess) {
            loadWebUrl(super.webUrl);
        }
    }
}
