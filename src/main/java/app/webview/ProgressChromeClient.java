/*
 * Follows page load progress to update the activity's progress bar and loading layout, asks the
 * user before granting a page geolocation, and shows the page title when the activity has none of
 * its own.
 */
package app.webview;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.webview.BaseWebViewActivity;

public class ProgressChromeClient extends WebChromeClient {

    private final BaseWebViewActivity activity;

    public ProgressChromeClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        BaseWebViewActivity.getProgressBar(activity).setProgress(newProgress);
        // At 100 the bar is hidden after a 400 ms delay, so the full bar shows briefly. Above 30
        // the layout switches to content unless it is already in the error state. At 30 or below,
        // the bar is only made visible in fullscreen.
        if (newProgress == 100) {
            BaseWebViewActivity.getProgressBar(activity).postDelayed(() -> BaseWebViewActivity.getProgressBar(activity).setVisibility(View.INVISIBLE), 400);
        } else if (newProgress > 30) {
            // state 2: the loading layout shows an error
            if (activity.networkLoadingLayout.getState() != 2) {
                activity.networkLoadingLayout.showContent();
            } else {
                activity.networkLoadingLayout.showError();
                BaseWebViewActivity.getProgressBar(activity).setVisibility(View.GONE);
            }
        } else if (activity.isFullscreen()) {
            BaseWebViewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // OK grants the origin, while Cancel or dismissing the dialog denies it. The final false
        // argument means the choice is not retained.
        new AlertDialog.Builder((BaseActivity) activity)
                .setTitle(origin)
                .setMessage("This page wants to use your location.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(activity.getPageTitle())) {
            ((BaseActivity) activity).setTitle(title);
        }
    }
}
