/*
 * Drives the activity's loading layout from page events: loading when a page starts (unless
 * fullscreen), content when it finishes, and error when it fails. URLs that fail isHttpUrl go to
 * ActionDispatcher instead of the WebView.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigate.NavigateManager;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.common.webview.BaseWebViewActivity;

public class PageWebViewClient extends WebViewClient {

    private final BaseWebViewActivity activity;

    public PageWebViewClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL is already handled, so such links are opened by
        // ActionDispatcher and never loaded in the page. URLs that pass isHttpUrl keep the default
        // behaviour.
        if (!NavigateManager.isHttpUrl(url)) {
            ActionDispatcher.openUrl(activity, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.networkLoadingLayout.showContent();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!activity.isFullscreen()) {
            activity.networkLoadingLayout.showLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.networkLoadingLayout.showError();
    }
}
