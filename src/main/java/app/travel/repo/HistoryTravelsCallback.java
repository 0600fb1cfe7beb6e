/*
 * Handles one page of the history trip list for TravelRepository. It stores the paging cursor on
 * the repository, flags the end of the list, and publishes the page's trips to tripListLiveData on
 * the main thread. When notifyOnComplete is set, it also posts loading, success and error
 * HistoryTravelsEvent states around the request.
 */
package app.travel.repo;

import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.common.bus.event.HistoryTravelsEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.HistoryTravelsBean;
import com.miui.smarttravel.net.bean.TravelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史行程数据
 *
 */
public class HistoryTravelsCallback extends DataCallback<HistoryTravelsBean> {
    public final TravelRepository repo;
    public final boolean notifyOnComplete;

    public HistoryTravelsCallback(TravelRepository repo, boolean notifyOnComplete) {
        this.repo = repo;
        this.notifyOnComplete = notifyOnComplete;
    }

    @Override
    public void onSuccess(HistoryTravelsBean bean) {
        repo.nextDepTimestamp = bean.getNextDepTimestamp();
        repo.nextTripId = bean.getNextTripId();
        // A zero next timestamp together with an empty next trip id means there is no further
        // page; postValue can be called from any thread.
        if (repo.nextDepTimestamp == 0 && TextUtils.isEmpty(repo.nextTripId)) {
            repo.endOfListLiveData.postValue((true));
        }
        // An empty page still posts a success event, even when notifyOnComplete is false, and
        // leaves tripListLiveData unchanged.
        if (bean.getTripList() == null || bean.getTripList().isEmpty()) {
            NotificationHelper.logWarn("TravelRepository", "fetchHistoryTravelList getTripList empty, return", false);
            NotificationHelper.postSuccessState(new HistoryTravelsEvent());
            return;
        }
        List<TravelEntity> trips = new ArrayList<>();
        for (TravelListBean travelListBean : bean.getTripList()) {
            trips.add(travelListBean.getTripInfo());
        }
        // setValue must run on the main thread. Posting the success event inside the same task
        // makes it follow the list update.
        TaskScheduler.postToMain(() -> {
            repo.tripListLiveData.setValue(trips);
            if (notifyOnComplete) {
                NotificationHelper.postSuccessState(new HistoryTravelsEvent());
            }
        }, 0L);
        NotificationHelper.logInfoMasked("TravelRepository", "fetchHistoryTravelList success " + trips.size(), false);
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("TravelRepository", "fetchHistoryTravelList fail", false, error);
        if (notifyOnComplete) {
            NotificationHelper.postErrorState(new HistoryTravelsEvent(), error);
        }
    }

    @Override
    public void onStart() {
        if (notifyOnComplete) {
            NotificationHelper.postLoadingState(new HistoryTravelsEvent());
        }
    }
}
