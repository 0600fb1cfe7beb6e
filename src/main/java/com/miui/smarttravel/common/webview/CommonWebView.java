package com.miui.smarttravel.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the app's pages and the survey card use, with the lifecycle and back handling their
 * hosts forward to it.
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        this(context, null, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Goes back in the page history; false when there is nothing to go back to.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        stopLoading();
        destroy();
    }
}
