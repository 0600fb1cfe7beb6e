/*
 * Loads the current travel in the background and stores it in MainRepository. When the travel's
 * trip id is valid, the task starts fetching its main cards; otherwise it posts a success with
 * setToGarriDor set. A loading state is posted at start, and a failure posts a plain success event
 * rather than an error.
 */
package app.travel.repo;

import app.notify.NotificationHelper;
import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;

public class MainCardLoadTask extends AsyncTaskBase {
    public final MainRepository repository;

    public MainCardLoadTask(MainRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object doInBackground() {
        return TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
    }

    @Override
    public void onSuccess(Object data) {
        TravelEntity travel = (TravelEntity) data;
        // setCurrentTravel ignores a travel that fails isCorrectData, so the previous travel stays
        // current in that case.
        repository.setCurrentTravel(travel);
        if (TravelEntity.isCorrectTripId(travel)) {
            String tripId = travel.getTripId();
            repository.fetchMainCards(tripId);
        } else {
            NotificationHelper.postSuccessState(new MainCardEvent().setToGarriDor(true));
        }
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new MainCardEvent());
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.postSuccessState(new MainCardEvent());
    }
}
