/*
 * Handles the server reply to a manually entered trip. onStart posts a loading-state event.
 * onSuccess stores the returned trip, posts a completed event, schedules a background update with
 * the value 30000 (2 * 15 * 1000) and sends a null bean to HapAppHelper. onFail logs the submitted
 * entity and posts a failure event that carries the exception. The repo argument is not kept.
 */
package app.travel.repo;

import c.d.d.f.cache.StickyEventBus;
import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.AddTravelEvent;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.hapapp.HapAppHelper;
import com.miui.smarttravel.lib_common.net.DataCallback;

public class AddManualTravelCallback extends DataCallback {
    /**
     * Kept only so onFail can log what was submitted, since the failure path receives no server
     * data.
     */
    public final SimpleTravelEntity travelEntity;

    public AddManualTravelCallback(TravelRepo repo, SimpleTravelEntity t) {
        travelEntity = t;
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new AddTravelEvent(false));
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the payload is a TravelEntity; any other type throws ClassCastException.
        TravelEntity t = ((TravelEntity) data);
        TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, t);
        StickyEventBus.Holder.INSTANCE.post(new AddTravelEvent(true));
        TravelWorker.scheduleBackUpdateWithDelay(2 * 15 * 1000L, true);
        HapAppHelper.getInstance().sendHapBean((TravelEntity) null);
        NotificationHelper.logInfoMasked("SimpleTravelRepo", "addTravelManualToServer success t:" + t, false);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("SimpleTravelRepo", "addTravelManualToServer fail t:" + travelEntity, false, e);
        StickyEventBus.Holder.INSTANCE.post(new AddTravelEvent(e));
    }
}
