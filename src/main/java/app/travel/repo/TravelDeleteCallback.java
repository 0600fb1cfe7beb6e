/*
 * Reports the result of one trip deletion into a list shared with other deletions and then runs
 * onDone. Success adds the trip id, while failure and cancellation add "-1", so each finished
 * request leaves exactly one entry.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

import java.util.List;

public class TravelDeleteCallback extends NoDataCallback {
    public final String tripId;
    public final Runnable onDone;
    public final List pendingIds;

    public TravelDeleteCallback(TravelRepository repo, List pendingIds, String tripId, Runnable onDone) {
        this.pendingIds = pendingIds;
        this.tripId = tripId;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(int code, Response<BaseResponse> response) {
        // Appending and running onDone under the list's lock keeps onDone from running while
        // another callback is appending.
        synchronized (this.pendingIds) {
            this.pendingIds.add(this.tripId);
            this.onDone.run();
        }
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logWarn("TravelRepository", "deleteTravelFromServer fail " + error, false);
        synchronized (this.pendingIds) {
            this.pendingIds.add("-1");
            this.onDone.run();
        }
    }

    @Override
    public void onCancel(Throwable error) {
        NotificationHelper.logWarn("TravelRepository", "deleteTravelFromServer cancel " + error, false);
        synchronized (this.pendingIds) {
            this.pendingIds.add("-1");
            this.onDone.run();
        }
    }
}
