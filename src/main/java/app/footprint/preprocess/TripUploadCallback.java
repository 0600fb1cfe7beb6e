/*
 * Callback for one batch in a chain of uploads over trips. On success it either reports true after
 * the last index or has CommonUtils.requestSync send index + 1 with the same listener, so batches
 * go one at a time in list order. A failure or cancel at any batch reports false and ends the
 * chain. For example, with 3 batches, success at index 2 reports true.
 */
package app.footprint.preprocess;

import app.footprint.util.CommonUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

import java.util.List;

import org.json.JSONArray;

public final class TripUploadCallback extends NoDataCallback {
    public final int index;
    public final List<JSONArray> trips;
    public final SyncResultListener listener;

    public TripUploadCallback(int index, List<JSONArray> trips, SyncResultListener listener) {
        this.index = index;
        this.trips = trips;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int i, Response<BaseResponse> httpResponse) {
        // Only the final index reports success, so the listener hears true once, after every batch
        // has succeeded.
        if (index == trips.size() - 1) {
            this.listener.onResult(true);
        } else {
            CommonUtils.requestSync(trips, this.index + 1, this.listener);
        }
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("CalendarTravelUtils", "uploadCalendarTravelsToServer fail", false, t);
        this.listener.onResult(false);
    }

    @Override
    public void onCancel(Throwable cause) {
        NotificationHelper.logErrorDetailed("CalendarTravelUtils", "cancel uploadCalendarTravelsToServer", false, cause);
        this.listener.onResult(false);
    }
}
