/*
 * Receives the main card list for a trip and turns the outcome into MainCardEvent states posted
 * through NotificationHelper. A response for a trip other than the repository's current travel is
 * posted as a success with setToGarriDor set, and so is a failure caused by a finished travel or a
 * stale trip id. For the current travel it reports the FYP cards and applies the list, which
 * dispatches every card. It then posts success or error depending on whether the list was
 * accepted.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.lib_common.net.STErrors;
import com.miui.smarttravel.net.bean.MainCardListBean;

public class MainCardListCallback extends DataCallback<MainCardListBean> {
    public final MainRepository repository;
    public final String tripId;

    public MainCardListCallback(MainRepository repository, String tripId) {
        this.repository = repository;
        this.tripId = tripId;
    }

    @Override
    public void onStart() {
        // Loading is posted only while no cards are shown, so refreshing over existing cards does
        // not replace them with a loading state.
        if (repository.cardList.isEmpty()) {
            NotificationHelper.postLoadingState(new MainCardEvent());
        }
    }

    @Override
    public void onSuccess(MainCardListBean result) {
        boolean succeed;
        MainCardEvent mainCardEvent;
        TravelEntity mainCardTravel = result.getTripInfo();
        if (!repository.isCurrentTravel(mainCardTravel)) {
            NotificationHelper.w("MainRepository", "fetchMainCardsData not current travel", false);
            mainCardEvent = new MainCardEvent().setToGarriDor(true);
        } else {
            repository.reportFypCards(result);

            // Returns false for a null bean, invalid trip info or an empty card list; each of
            // these posts an error with no throwable.
            succeed = repository.applyMainCardList(result);
            if (!succeed) {
                NotificationHelper.postErrorState(new MainCardEvent(), null);
                return;
            }
            mainCardEvent = new MainCardEvent();
        }
        NotificationHelper.postSuccessState(mainCardEvent);
    }

    @Override
    public void onFail(Throwable t) {
        // tripId is the id this request was made for, so a failure that arrives after the user
        // switched travel is not shown as an error.
        if (t instanceof STErrors.TravelEnd || !repository.isCurrentTravelId(tripId)) {
            NotificationHelper.w("MainRepository", "current travel needs skip, t:" + t, false);
            NotificationHelper.postSuccessState(new MainCardEvent().setToGarriDor(true));
        } else {
            NotificationHelper.e("MainRepository", t.toString());
            NotificationHelper.postErrorState(new MainCardEvent(), t);
        }
    }
}
