/*
 * Shows a web page in a CommonWebView. Subclasses decide the title, whether Back skips the page
 * history, and whether the page sits below the status bar. Setup runs in onUserAgreed. If the
 * WebView package is missing, the intent's URL goes to ActionDispatcher and the activity finishes.
 * Otherwise the layout is inflated, clients are attached, and the URL is read from the intent and
 * loaded. parseUrlFromIntent stores the URL in webUrl, which loadWebUrl, the retry button and
 * onNewIntent all reuse. Lifecycle callbacks forward pause, resume and destroy to the WebView, and
 * they null-check it because onUserAgreed may not have run yet.
 */
package com.miui.smarttravel.common.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.resources.ActionDispatcher;
import app.notify.NotificationHelper;
import app.webview.PageWebViewClient;
import app.webview.ProgressChromeClient;
import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.navigate.NavigateManager;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.NetworkStateLayout;

import miui.app.ActionBar;

public abstract class BaseWebViewActivity extends BaseActivity {
    public CommonWebView webView;
    public ProgressBar progressBar;
    public NetworkStateLayout networkLoadingLayout;
    /**
     * Holds the last URL read from an intent, or an empty string when that intent held no http
     * URL. The retry listener reloads whatever it holds.
     */
    public String webUrl;

    /**
     * Set as the screen title right after the first loadFromIntent. It may be null.
     */
    public abstract String getPageTitle();

    /**
     * When true, Back closes the screen directly instead of first offering the event to the
     * WebView.
     */
    public abstract boolean shouldSkipWebViewBack();

    /**
     * When false, onUserAgreed hides the progress bar and pushes the WebView below the status bar.
     */
    public abstract boolean isFullscreen();

    /**
     * Loads only when NetworkUtils.isMapSdkReady() is true and the URL is non-empty. In either
     * other case the network layout shows its error state, whose retry calls back here with
     * webUrl.
     */
    public void loadWebUrl(String webUrl) {
        if (NetworkUtils.isMapSdkReady()) {
            if (!TextUtils.isEmpty(webUrl)) {
                webView.loadUrl(webUrl);
            } else {
                networkLoadingLayout.showError();
            }
        } else {
            networkLoadingLayout.showError();
        }
    }

    /**
     * Subclasses override this to read extra intent data or to intercept URLs. A null intent is
     * ignored.
     */
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        parseUrlFromIntent(intent);
        loadWebUrl(webUrl);
    }

    @Override
    public void onCreatedActionBar(ActionBar actionBar) {
        actionBar.setExpandState(0);
        actionBar.setResizable(false);
    }

    /**
     * Returns true once it has opened the intent's URL elsewhere and called finish(). Callers must
     * stop their own setup on true. The install check runs at most once per process while the
     * cached value is non-null.
     */
    public final boolean handleWebViewMissing(Intent intent) {
        // 检查结果缓存在 CommonUtils.webViewInstalled 中
        if (CommonUtils.webViewInstalled == null) {
            CommonUtils.webViewInstalled = CommonUtils.isPackageInstalled("com.google.android.webview");
        }
        if (!CommonUtils.webViewInstalled) {
            parseUrlFromIntent(intent);
            ActionDispatcher.openUrl(this, webUrl);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Reads the url extra first and falls back to the url query parameter of the intent's data
     * URI. For example, with no extra and a data URI whose url parameter is an http address, that
     * parameter becomes webUrl. Any value NavigateManager.isHttpUrl rejects becomes an empty
     * string, so loadWebUrl then shows the error state.
     */
    public void parseUrlFromIntent(Intent intent) {
        String uri = CommonUtils.emptyIfNull(intent.getStringExtra("url"));
        if (TextUtils.isEmpty(uri)) {
            Uri uriData = intent.getData();
            if (uriData != null) {
                uri = uriData.getQueryParameter("url");
            } else {
                uri = null;
            }
            uri = CommonUtils.emptyIfNull(uri);
        }
        if (!NavigateManager.isHttpUrl(uri)) {
            uri = "";
        }
        webUrl = uri;
    }

    @Override
    public void onUserAgreed() {
        Intent intent = getIntent();
        // The WebView check comes before setContentView, so a missing WebView never inflates the
        // layout.
        if (handleWebViewMissing(intent)) {
            return;
        }

        setContentView(R.layout.activity_base_web_view);
        createActionBar();

        this.webView = findViewById(R.id.common_web_view);
        progressBar = findViewById(R.id.web_view_progress_bar);
        networkLoadingLayout = findViewById(R.id.network_loading_layout);
        // Non-fullscreen pages drop the progress bar and get a top margin equal to the system
        // status bar height. That height is looked up by its framework dimen name through the
        // application context.
        if (!isFullscreen()) {
            progressBar.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            Context context = NotificationHelper.appContext;
            int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            webView.setLayoutParams(layoutParams);
        }

        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Downloads are not handled in the page; their URL is passed to ActionDispatcher.openUrl.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            ActionDispatcher.openUrl(BaseWebViewActivity.this, url);
        });
        loadFromIntent(intent);
        // Set after loadFromIntent because subclasses such as WebViewActivity read the title from
        // the intent there.
        setTitle(getPageTitle());
        // Retry reloads the current webUrl, so it follows the most recent intent.
        networkLoadingLayout.setRetryClickListener(v -> loadWebUrl(webUrl));
    }

    @Override
    public void onBackPressed() {
        // The WebView gets the first chance to consume Back, unless the subclass skips that step.
        // If it does not consume the event, the dispatcher's default handling runs.
        if (shouldSkipWebViewBack() || !(webView != null && webView.onBackPressed())) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
            // Clearing the field makes later pause, resume and new-intent calls skip the destroyed
            // view.
            webView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Runs before setIntent, so an activity that is finishing keeps its old intent.
        if (handleWebViewMissing(intent)) {
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
        // Before onUserAgreed has built the views, only the intent is stored. onUserAgreed later
        // picks it up through getIntent().
        if (webView == null) {
            return;
        }
        loadFromIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Returns null until onUserAgreed has run.
     */
    public static ProgressBar getProgressBar(BaseWebViewActivity webViewActivity) {
        return webViewActivity.progressBar;
    }
}
