/*
 * Completes the upload of a normal trip. On success, the server's trip updates or replaces the
 * local copy through updateLocalTravel, and the pending simple entity is then deleted on the same
 * thread. On either outcome, the result goes to trackSmsIndexEvent only when notifyOnFail is true.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;

public class AddNormalTravelCallback extends DataCallback {

    public final TravelRepo repo;
    public final SimpleTravelEntity entity;
    /**
     * Gates the trackSmsIndexEvent call in both onSuccess and onFail.
     */
    public final boolean notifyOnFail;

    public AddNormalTravelCallback(TravelRepo r, SimpleTravelEntity e, boolean notifyOnFailure) {
        repo = r;
        entity = e;
        notifyOnFail = notifyOnFailure;
    }

    @Override
    public void onSuccess(Object data) {
        TravelEntity t = ((TravelEntity) data);
        NotificationHelper.logInfoMasked("SimpleTravelRepo", "addNormalTravelToServer success", false);
        repo.updateLocalTravel(t);
        // The entity is removed only after the server copy has been saved above.
        repo.deleteTravel(false, entity);
        if (notifyOnFail) {
            repo.trackSmsIndexEvent(true, getRespCode(), null, entity);
        }
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("SimpleTravelRepo", "addNormalTravelToServer fail", false, e);
        if (notifyOnFail) {
            repo.trackSmsIndexEvent(false, getRespCode(), e, entity);
        }
    }
}
