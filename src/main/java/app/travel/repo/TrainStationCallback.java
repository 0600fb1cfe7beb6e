/*
 * Reports a train-station search as SearchTravelEvent states. It posts loading on start, then
 * either the list to the repository's trainStations LiveData followed by success, or a logged
 * warning, a null list and an error state.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.SearchTravelEvent;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.TrainStationBean;

import java.util.List;

public class TrainStationCallback extends DataCallback {
    public final AddTravelRepo repo;

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logWarnDetailed("AddTravelRepo", "", false, error);
        repo.trainStations.setValue((List<TrainStationBean>) null);
        NotificationHelper.postErrorState(new SearchTravelEvent(), error);
    }

    @Override
    public void onSuccess(Object data) {
        List<TrainStationBean> mData = (List<TrainStationBean>) data;
        // The list is set before the success event, so a listener reacting to success already
        // finds the new value.
        AddTravelRepo.postTrainStations(repo, mData);
        NotificationHelper.postSuccessState(new SearchTravelEvent());
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new SearchTravelEvent());
    }

    public TrainStationCallback(AddTravelRepo repo) {
        this.repo = repo;
    }
}
