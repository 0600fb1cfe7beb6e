/*
 * Puts the current location into a map URL off the main thread, then loads the result in the web
 * view activity, showing the activity's loading layout while it works.
 */
package app.webview;

import android.location.Location;

import c.d.d.f.location.LocationHandler;
import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.common.webview.NoTitleWebViewActivity;
import com.miui.smarttravel.lib_common.location.LocationData;

public class LocationMapTask extends AsyncTaskBase<String> {

    private final NoTitleWebViewActivity activity;
    private final String url;

    public LocationMapTask(NoTitleWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onStart() {
        activity.networkLoadingLayout.showLoading();
    }

    @Override
    public String doInBackground() {
        String itemUrl = url;
        Location loc = LocationHandler.getCurrentLocation();
        // Each "saddr=," in the URL becomes "saddr=" followed by latitude, a comma and longitude.
        // When no location is available, a fixed maps address is loaded instead of the given URL.
        return LocationData.isEmpty(loc) ? "https://www.google.cn/maps" : itemUrl.replaceAll("saddr=,", "saddr=" + loc.getLatitude() + "," + loc.getLongitude());
    }

    @Override
    public void onSuccess(String url) {
        activity.loadWebUrl(url);
    }
}
