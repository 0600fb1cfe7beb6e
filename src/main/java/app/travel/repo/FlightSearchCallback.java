/*
 * Reports the progress of a flight search as SearchTravelEvent states. It posts loading on start,
 * then either the list to the repository's flights LiveData followed by success, or a logged
 * warning, a null list and an error state.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.SearchTravelEvent;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.ChooseFlightBean;

import java.util.List;

public class FlightSearchCallback extends DataCallback {
    public final AddTravelRepo repo;

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logWarnDetailed("AddTravelRepo", "", false, error);
        // Observers get null rather than the previous list, so a failed search clears the shown
        // results.
        repo.flights.setValue((List<ChooseFlightBean>) null);
        NotificationHelper.postErrorState(new SearchTravelEvent(), error);
    }

    @Override
    public void onSuccess(Object data) {
        List<ChooseFlightBean> mData = (List<ChooseFlightBean>) data;
        AddTravelRepo.postFlights(repo, mData);
        NotificationHelper.postSuccessState(new SearchTravelEvent());
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new SearchTravelEvent());
    }

    public FlightSearchCallback(AddTravelRepo repo) {
        this.repo = repo;
    }
}
