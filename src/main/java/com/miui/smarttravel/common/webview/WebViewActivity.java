/*
 * Fullscreen web screen whose optional title arrives in the web_title extra, plus static
 * launchers. startWebViewWithFlags opens http URLs in this activity and passes any other URL to
 * ActionDispatcher. It returns whether the launch went through.
 */
package com.miui.smarttravel.common.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.resources.ActionDispatcher;
import app.navigate.NavigateManager;

public class WebViewActivity extends BaseWebViewActivity {
    public String webTitle;

    /**
     * Launches with the given intent flags and no title.
     */
    public static boolean startWebView(Context context, int flags, String url) {
        return startWebViewWithFlags(context, flags, url, null);
    }

    public static boolean startWebViewWithTitle(Context context, String url, String title) {
        return startWebViewWithFlags(context, 0, url, title);
    }

    public static boolean startWebViewWithFlags(Context context, int flags, String url, String title) {
        boolean ret = false;
        // URLs that NavigateManager.isHttpUrl rejects go to ActionDispatcher with the same flags,
        // and its result is returned.
        if (!NavigateManager.isHttpUrl(url)) {
            ret = ActionDispatcher.openUrlsWithFlags(context, flags, new String[]{url});
        } else {
            try {
                Intent webViewIntent = new Intent(context, WebViewActivity.class);
                webViewIntent.addFlags(flags);
                webViewIntent.putExtra("url", url);
                // An empty title is not stored, so getPageTitle later returns null.
                if (!TextUtils.isEmpty(title)) {
                    webViewIntent.putExtra("web_title", title);
                }
                // Any exception from startActivity leaves ret false.
                context.startActivity(webViewIntent);
                ret = true;
            } catch (Exception e) {
                // 启动失败时返回 false
            }
        }
        return ret;
    }

    @Override
    public String getPageTitle() {
        return webTitle;
    }

    @Override
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Read again on every intent, so a new intent replaces the field. It is null when the
        // extra is absent.
        webTitle = intent.getStringExtra("web_title");

        parseUrlFromIntent(intent);
        loadWebUrl(super.webUrl);
    }

    @Override
    public boolean shouldSkipWebViewBack() {
        // Back is first offered to the WebView before the screen closes.
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
