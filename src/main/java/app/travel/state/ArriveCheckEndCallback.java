/*
 * Receives the result of the "END" trip-state report sent by checkAfterArriveEnd. A failure
 * requeues the 2048 end check after 30 seconds. A success queues a background update in ten
 * minutes and records bit 2048, which makes later end checks return early.
 */
package app.travel.state;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

public class ArriveCheckEndCallback extends NoDataCallback {
    public final AfterArriveState state;
    public final String tripId;

    public ArriveCheckEndCallback(AfterArriveState state, String tripId) {
        this.state = state;
        this.tripId = tripId;
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("AfterArriveState", "afterArrCheckEnd fail ", false, t);
        // Queued under the same unique work name, this retry replaces any 2048 work that is still
        // pending.
        TravelTimeline
                .scheduleSpecialState(30_000L, 2048, state.travel);
    }

    @Override
    public void onSuccess(int requestId, Response<BaseResponse> response) {
        NotificationHelper
                .logInfoMasked("AfterArriveState", "afterArrCheckEnd success " + tripId, false);
        TravelWorker.scheduleBackUpdateWithDelay(600000L, true);
        state.updateNotificationState(2048);
    }
}
