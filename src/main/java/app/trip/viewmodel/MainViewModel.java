/*
 * Holds the main trip screen's state and forwards trip and card work to the shared MainRepository
 * singleton, and browse and survey work to the BrowseRepo singleton. The two repositories each
 * keep their own currentTravel. Methods that touch browse or survey data first copy the main
 * repository's trip into BrowseRepo, so both act on the same trip. Trip selection starts in
 * loadTripFromIntent, runs through LoadTripTask, and ends in setTripId and refresh. The
 * card-facing members at the end map card callbacks onto these methods.
 */
package app.trip.viewmodel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.common.DeviceManager;
import app.footprint.util.GsonUtils;
import app.network.interceptor.ApiClient;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import app.travel.repo.BrowseRepo;
import app.travel.repo.MainCardLoadTask;
import app.travel.repo.MainRepository;
import app.travel.repo.SurveyUploadCallback;
import app.travel.repo.TravelRepository;
import c.d.d.f.cache.StickyEventBus;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.data.database.entity.BrowseEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.net.bean.MainCardListBean;

import java.util.List;

public class MainViewModel extends BaseViewModel {

    public MainRepository mainRepository;
    public BrowseRepo browseRepo;

    /**
     * Read once at construction from the app-name string resource, and shown whenever the current
     * trip has no name.
     */
    public String defaultTripName;

    public boolean checkingCards;

    public boolean loading;

    public long startTime;

    /**
     * Zero means unset, and getTripTime then falls back to startTime.
     */
    public long tripTime;

    public int cardCount;

    public MainViewModel() {
        mainRepository = MainRepository.InstanceHolder.INSTANCE;
        browseRepo = BrowseRepo.InstanceHolder.INSTANCE;
        defaultTripName = STApp.appContext.getString(R.string.app_name);
    }

    @Override
    public void reset() {
        super.reset();
        MainRepository builder = mainRepository;
        // Clears the trip reference first, then lets switchTravel(null) apply the empty selection
        // in the repository.
        builder.currentTravel = null;
        builder.switchTravel(null);
    }

    /**
     * Requests deletion of the current trip from the server.
     */
    public void deleteCurrentTravel() {
        MainRepository builder = mainRepository;
        TravelEntity travelEntity = builder.currentTravel;
        if (travelEntity != null) {
            // Sends a one-element id array, and the repository's onDeleteResult handles the
            // server's answer.
            TravelRepository.InstanceHolder.INSTANCE.deleteTravelsFromServer(builder::onDeleteResult
                    , new String[]{travelEntity.getTripId()});
        }
    }

    /**
     * Refreshes the cards of the current trip.
     */
    public void refresh() {
        MainRepository builder = mainRepository;
        // With a valid current trip id, only that trip's cards are fetched; otherwise
        // MainCardLoadTask runs on the scheduler with the repository.
        if (TravelEntity.isCorrectTripId(builder.currentTravel)) {
            builder.fetchMainCards(builder.currentTravel.getTripId());
        } else {
            TaskScheduler.executeTask(new MainCardLoadTask(builder));
        }
    }

    public LiveData<List<BaseCardData>> getCards() {
        return mainRepository.cardsLiveData;
    }

    public String getTripName() {
        TravelEntity travelEntity = mainRepository.currentTravel;
        if (travelEntity != null && !TextUtils.isEmpty(travelEntity.getTripName())) {
            return travelEntity.getTripName();
        }
        return defaultTripName;
    }

    public String getTripId() {
        TravelEntity travelEntity = mainRepository.currentTravel;
        // Returns an empty string, never null, when no trip is selected.
        return travelEntity != null ? travelEntity.getTripId() : "";
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Falls back to the start time when no trip time has been set.
     */
    public long getTripTime() {
        // Copies startTime in lazily and keeps it, e.g. tripTime 0 and startTime 1000 returns
        // 1000, and later calls return 1000 even if startTime changes.
        if (tripTime == 0) {
            tripTime = startTime;
        }
        return tripTime;
    }

    public int getCardCount() {
        return cardCount;
    }

    public boolean isCheckingCards() {
        return checkingCards;
    }

    public boolean isLoading() {
        return loading;
    }

    public String recordBrowseTime(long duration) {
        BrowseEntity entity = browseRepo.recordBrowseTime(duration);
        // Logs a warning and returns null when the repository produced no record for the duration.
        if (entity == null) {
            NotificationHelper.logWarn("SurveyRepo", "BrowseEntity is null", false);
            return null;
        }
        return GsonUtils.toJson(entity);
    }

    public void uploadSurvey(int satisfaction) {
        BrowseRepo repo = browseRepo;
        // Reads BrowseRepo's own trip, so callers must sync it first, as setSurveyStatus does;
        // without a trip, nothing is uploaded.
        if (repo.currentTravel == null) {
            NotificationHelper.logWarn("SurveyRepo", "TravelEntity is null", false);
        } else {
            ApiClient.getService().uploadSurvey(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId(),
                    repo.currentTravel.getTripId(), satisfaction).enqueue(new SurveyUploadCallback(repo));
        }
    }

    /**
     * Looks for the trip id in the data URI's tripId query parameter first, then in the tripId
     * extra. The push string is read only when both are empty, e.g. a URI with tripId=abc gives a
     * null push string and the task returns "abc". The task is bound to the owner's lifecycle.
     */
    public void loadTripFromIntent(LifecycleOwner owner, Intent intent) {
        String tripId = null;
        Uri data = intent.getData();
        if (data != null) {
            tripId = data.getQueryParameter("tripId");
        }
        if (TextUtils.isEmpty(tripId)) {
            tripId = intent.getStringExtra("tripId");
        }
        String pushDataKey = null;
        if (TextUtils.isEmpty(tripId)) {
            pushDataKey = intent.getStringExtra("push_data_key");
        }
        TaskScheduler.bindLifecycleDefault(owner, false, new LoadTripTask(this, pushDataKey, tripId));
    }

    public void selectCardById(int moreCardId) {
        MainRepository builder = mainRepository;
        List<MainCardListBean.Card> cards = builder.cards;
        MainCardListBean.Card card = null;
        if (cards != null) {
            // Takes the first card with the given id; with no match or no list, dispatchCard
            // receives null.
            for (MainCardListBean.Card item : cards) {
                if (item.getId() == moreCardId) {
                    card = item;
                    break;
                }
            }
        }
        builder.dispatchCard(card);
    }

    public void removeCard(BaseCardData card) {
        mainRepository.removeCard(card);
    }

    public void setCheckingCards(boolean checkingCards) {
        this.checkingCards = checkingCards;
    }

    public void deleteCardById(int cardId) {
        mainRepository.removeCardById(cardId);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void saveTripFromPush(MainPushData data) {
        // Update the locally stored trip with the pushed data, if it exists
        TaskScheduler.execute(() -> {
            // Runs on the scheduler, so the database lookup stays off the caller's thread.
            TravelEntity travelEntity = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(data.getTripId());
            // A pushed trip that is not stored locally is logged and dropped, not created.
            if (travelEntity == null) {
                NotificationHelper.logWarn(MainViewModel.class.getSimpleName(), "push trip not exist locally", false);
                return;
            }
            travelEntity.updateSelf(data);
            TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, travelEntity);
        });
    }

    public void setTripId(String tripId) {
        mainRepository.switchTravel(tripId);
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setTripTime(long tripTime) {
        this.tripTime = tripTime;
    }

    public void updateBrowseEntity() {
        // Syncs the trip before the async update so the browse record is written against the trip
        // on screen.
        browseRepo.currentTravel = mainRepository.currentTravel;
        browseRepo.updateBrowseEntityAsync();
    }

    // Members the cards call.

    /**
     * The survey card came into view (MainScrollListener, once per check): its status is
     * reported like the card's own close and submit.
     */
    public void requestCards(int surveyStatus) {
        setSurveyStatus(surveyStatus);
    }

    /**
     * Reports the survey card's status (MainCardEvent.SURVEY_CARD_SHOW, _CLOSE, _SUBMIT) as the
     * survey action of the current trip.
     */
    public void setSurveyStatus(int surveyStatus) {
        browseRepo.currentTravel = mainRepository.currentTravel;
        uploadSurvey(surveyStatus);
    }

    /**
     * The id under which the survey card's clicks are counted.
     */
    public int getPageId() {
        return MainCardListBean.Card.SURVEY_ID;
    }

    /**
     * Reloads the cards from the server, or only shows the list again with its pending changes.
     */
    public void refreshCards(boolean reload) {
        if (reload) {
            // Both branches post to the main thread with no delay; reload fetches again through
            // refresh, while the other branch re-emits the repository's cached cardList without a
            // fetch.
            TaskScheduler.postToMain(this::refresh, 0L);
        } else {
            TaskScheduler.postToMain(() -> mainRepository.cardsLiveData.setValue(mainRepository.cardList), 0L);
        }
    }

    /**
     * The browse record of the current trip up to the given time, as JSON (null without one).
     */
    public String getBehavior(long currentPoint) {
        // Syncs the trip so the browse time is recorded for the trip currently shown.
        browseRepo.currentTravel = mainRepository.currentTravel;
        return recordBrowseTime(currentPoint);
    }

    public void dismiss(BaseCardData card) {
        removeCard(card);
    }

    /**
     * The to-do list in Notes is kept per trip.
     */
    public String getTodoNotesId() {
        return getTripId();
    }

    /**
     * The number of items of the shown to-do card, 0 without one.
     */
    public int getTodoCount() {
        for (BaseCardData card : mainRepository.cardList) {
            if (card instanceof TodoList) {
                return ((TodoList) card).getAllCount();
            }
        }
        return 0;
    }

    /**
     * A card that can no longer be shown asks the screen to remove it.
     */
    public void postState(int cardId) {
        // Posted on the sticky bus, so a subscriber that registers after the post still receives
        // the remove request.
        StickyEventBus.Holder.INSTANCE.post(new MainCardEvent().setRemoveCardId(cardId));
    }
}
