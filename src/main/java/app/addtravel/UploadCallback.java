package app.addtravel;

import android.text.TextUtils;

import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;
import app.travel.repo.WeatherTopicRepo;

import c.d.d.f.cache.StickyEventBus;

import com.miui.smarttravel.R;
import com.miui.smarttravel.addtravel.SelectStationActivity;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.lib_common.net.STErrors;
import com.miui.smarttravel.net.bean.UpdateDestinationBean;

public class UploadCallback extends DataCallback {
    public final SelectStationActivity activity;

    public UploadCallback(SelectStationActivity activity) {
        this.activity = activity;
    }

    /**
     * Whichever branch runs, the main card event and the rescheduled update follow.
     */
    @Override
    public void onSuccess(Object data) {
        UpdateDestinationBean updateDestinationBean = (UpdateDestinationBean) data;
        // If the server names a trip to delete, that trip is removed; otherwise the pending
        // travels are reloaded.
        if (!TextUtils.isEmpty(updateDestinationBean.getDeleteTripId())) {
            // delete the travel reported by the server
            TravelRepository.InstanceHolder.INSTANCE.deleteTravels(new String[]{updateDestinationBean.getDeleteTripId()});
        }
        else {
            // otherwise refresh pending travels
            NotificationHelper.postLoadingState(new PendingTravelsEvent());
        }
        // send event on main-card-layout changed
        StickyEventBus.Holder.INSTANCE.post(new MainCardEvent(true));
        // and reschedule backwork
        TravelWorker.scheduleBackUpdate(0L, false,
                2,
                SelectStationActivity.getTripId(activity), false);

        // The trip id is read and edit mode enabled before finish, while the activity's state is
        // still at hand.
        if (SelectStationActivity.isFromScheme(activity)) {
            // launched from a scheme
            GarriDorActivity.enableEditMode(activity, true);
        }
        // refresh topics of this trip
        WeatherTopicRepo.WeatherTopicRepoHolder.instance.refreshTopicsByTripId(SelectStationActivity.getTripId(activity));
        // The screen closes only on success; on failure it stays open for another try.
        activity.finish();
        NotificationHelper.logInfoMasked("SelectStation",
                "uploadToServer success", false);
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("SelectStation",
                "uploadToServer fail", false, t);
        // show tips message
        CommonUtils.showToastResId(R.string.train_station_update_fail);
        // enable edit mode manually if posting travel failed
        if (NetworkUtils.isMapSdkReady()) {
            boolean exceptionSwitchHit = t instanceof STErrors.Empty || t instanceof STErrors.NetFail;
            if (exceptionSwitchHit || NotificationHelper.isKnownError(t)) {
                GarriDorActivity.enableEditMode(activity, true);
            }
        }
    }
}
