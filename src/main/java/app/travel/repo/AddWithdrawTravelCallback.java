/*
 * Completes a withdrawal upload. On success it deletes the pending entity, sets status "490" on
 * the trip named by the server's cancel-trip id and records a success. On failure it only logs and
 * records the failure; unlike the rebook path, it makes no fallback upload.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.WithdrawTravelBean;

public class AddWithdrawTravelCallback extends DataCallback {

    public final TravelRepo repo;
    public final SimpleTravelEntity entity;
    public final TravelEntity travel;

    public AddWithdrawTravelCallback(TravelRepo r, SimpleTravelEntity e, TravelEntity t) {
        repo = r;
        entity = e;
        travel = t;
    }

    @Override
    public void onSuccess(Object data) {
        WithdrawTravelBean bean = ((WithdrawTravelBean) data);
        NotificationHelper.logInfoMasked("SimpleTravelRepo", "addWithdrawTravelToServer success, data="+bean, false);

        repo.deleteTravel(false, entity);
        // Uses the trip captured when the request was built, not the trip that is current when the
        // reply arrives.
        TravelRepository.InstanceHolder.INSTANCE.updateTripStatus(bean.getCancelTripId(), "490", travel);
        repo.trackSmsIndexEvent(true, getRespCode(), null, entity);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("SimpleTravelRepo", "addWithdrawTravelToServer fail", false, e);
        repo.trackSmsIndexEvent(false, getRespCode(), e, entity);
    }
}
