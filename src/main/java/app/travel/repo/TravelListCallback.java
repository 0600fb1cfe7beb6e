/*
 * Handles the server's full trip list by pulling each bean's trip info into entities and handing
 * them to TravelRepository.refreshTravels. With an onDone runnable the refresh runs with false and
 * onDone follows. Without one, the raw beans go to onTravelListFetched first and the refresh runs
 * with true. Loading and error states are posted as PendingTravelsEvent.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.TravelListBean;

import java.util.ArrayList;
import java.util.List;

public class TravelListCallback extends DataCallback<List<TravelListBean>> {
    public final Runnable onDone;
    public final TravelRepository repo;

    public TravelListCallback(TravelRepository repo, Runnable onDone) {
        this.repo = repo;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(List<TravelListBean> travelListBeans) {
        List<TravelEntity> travels = new ArrayList<>();
        for (TravelListBean bean : travelListBeans) {
            travels.add(bean.getTripInfo());
        }

        if (this.onDone != null) {
            TravelRepository.refreshTravels(this.repo, false, travels);
            this.onDone.run();
        } else {
            this.repo.onTravelListFetched(travelListBeans);
            TravelRepository.refreshTravels(this.repo, true, travels);
        }

        NotificationHelper.logInfoMasked("TravelRepository", "fetchAllTravelList success", false);
    }

    @Override
    public void onFail(Throwable error) {
        // onDone still runs on failure, so whatever waits on it is not left hanging.
        Runnable callback = this.onDone;
        if (callback != null) {
            callback.run();
        }

        NotificationHelper.postErrorState(new PendingTravelsEvent(), error);
        NotificationHelper.logErrorDetailed("TravelRepository", "fetchAllTravelList fail", false, error);
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new PendingTravelsEvent());
    }
}
