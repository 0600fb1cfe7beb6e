/*
 * Completes a rebooking upload. On success it deletes the pending entity and sets status "480" on
 * the trip named by the server's change-trip id, passing the trip that was current when the
 * request was built. It then records a success and uploads the same entity again as a normal trip.
 * On failure it records the failure and falls back to a normal upload, marked as disconnect-caused
 * when the error is not a known one.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.RebookTravelBean;

public class AddRebookTravelCallback extends DataCallback {

    public final TravelRepo repo;
    public final SimpleTravelEntity entity;
    public final TravelEntity travel;

    public AddRebookTravelCallback(TravelRepo r, SimpleTravelEntity e, TravelEntity t) {
        repo = r;
        entity = e;
        travel = t;
    }

    @Override
    public void onSuccess(Object data) {
        RebookTravelBean bean = ((RebookTravelBean) data);
        NotificationHelper.logInfoMasked("SimpleTravelRepo", "addRebookTravelToServer success, data="+bean, false);

        repo.deleteTravel(false, entity);
        TravelRepository.InstanceHolder.INSTANCE.updateTripStatus(bean.getChangeTripId(), "480", travel);
        repo.trackSmsIndexEvent(true, getRespCode(), null, entity);
        // Passing false as notifyOnFailure means this follow-up upload records no stats of its
        // own.
        TravelRepo.forwardUpload(repo, entity, false, true);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("SimpleTravelRepo", "addRebookTravelToServer fail", false, e);
        repo.trackSmsIndexEvent(false, getRespCode(), e, entity);
        // Any error that isNotKnownError rejects is treated as a network error; the flag reaches
        // the server as byDisconnect, sent as 1.
        boolean isNetworkError = !NotificationHelper.isKnownError(e);
        repo.uploadTravelToServer(entity, false, isNetworkError);
    }
}
