/*
 * Feeds the history and pending trip lists from the shared TravelRepository. History maps
 * tripListLiveData through buildHistoryList. refresh clears that list, optionally resets the
 * paging cursor, and requests a page through HistoryTravelsCallback. Pending maps getGarriDorLive
 * through buildPendingList, whose first run starts a server sync. travelSource and repository hold
 * the same instance.
 */
package app.trip.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.common.DeviceManager;
import app.glide.options.ImageLoader;
import app.notify.NotificationHelper;
import app.travel.repo.HistoryTravelsCallback;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.HistoryTravel;
import com.miui.smarttravel.data.uidata.PendingTravel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelListViewModel extends BaseViewModel {
    public TravelRepository travelSource;
    /**
     * Cleared after the first pending list build, so only that build calls syncTravels.
     */
    public boolean firstLoad = true;
    /**
     * Set from the raw input of buildHistoryList, before type filtering.
     */
    public boolean empty;
    public MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    /**
     * Only the next history list gets a header: buildHistoryList clears this flag and refresh sets
     * it.
     */
    public boolean showHeader = true;
    public TravelRepository repository = TravelRepository.InstanceHolder.INSTANCE;
    public boolean pending;

    public TravelListViewModel() {
        this.travelSource = TravelRepository.InstanceHolder.INSTANCE;
    }

    /**
     * Example: showHeader is true and three entities arrive, one with a wrong trip type. The
     * result is the header plus two items, and the next call adds no header. A list of only
     * wrong-type entities still sets empty to false.
     */
    public final List<HistoryTravel> buildHistoryList(List<TravelEntity> travels) {
        this.empty = travels.isEmpty();
        List<HistoryTravel> list = showHeader ? new ArrayList<>() : new ArrayList<>();

        if (showHeader) {
            HistoryTravel headerTravel = new HistoryTravel();
            headerTravel.setHeaderBanner(true);
            list.add(0, headerTravel);
        }

        for (TravelEntity entity : travels) {
            if (TravelEntity.isCorrectTripType(entity)) {
                HistoryTravel travel = new HistoryTravel();
                travel.updateSelf(entity);
                list.add(travel);
            }
        }
        showHeader = false;
        return list;
    }

    public LiveData<List<HistoryTravel>> getHistoryTravels() {
        // Each call returns a new mapped LiveData. Every active one runs buildHistoryList, with
        // its side effects on showHeader and empty.
        return Transformations.map(travelSource.tripListLiveData, this::buildHistoryList);
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public LiveData<List<PendingTravel>> getPendingTravels() {
        return Transformations.map(repository.getGarriDorLive(), this::buildPendingList);
    }

    /**
     * The header is always first. With no travels the list has one item and emptyState becomes
     * true.
     */
    public final List<PendingTravel> buildPendingList(List<TravelEntity> travels) {
        PendingTravel header = new PendingTravel();
        List<PendingTravel> list = new ArrayList<>();
        header.setHeaderBanner(true);
        list.add(0, header);

        for (TravelEntity entity : travels) {
            if (TravelEntity.isCorrectTripType(entity)) {
                PendingTravel t = new PendingTravel();
                t.updateSelf(entity);
                list.add(t);
            }
        }
        // The first emission starts a server sync instead of posting success. Every later emission
        // posts the success state.
        if (firstLoad) {
            syncTravels();
            firstLoad = false;
        } else {
            NotificationHelper.postSuccessState(new PendingTravelsEvent());
        }
        // Reflects the raw input; wrong-type entities still count as non-empty.
        emptyState.setValue(travels.isEmpty());
        return list;
    }

    public MutableLiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isEmptyState() {
        // Before any pending list has been built the value is null, and this returns false.
        return emptyState.getValue() != null ? emptyState.getValue() : false;
    }

    public void syncTravels() {
        repository.fetchGarriDor(new Runnable[0]);
    }

    /**
     * The ids are passed to the repository as an array, together with the callback.
     */
    public void deleteTravels(List<String> travelIds, TravelRepository.ListCallback callback) {
        repository.deleteTravelsFromServer(callback, travelIds.toArray(new String[0]));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Resets LiveData on the shared singleton, so other holders of the repository see the
        // reset too.
        travelSource.resetLiveData();
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return this.pending;
    }

    public LiveData<Boolean> getLoading() {
        return this.travelSource.endOfListLiveData;
    }

    /**
     * Always emits an empty list first. With showHeader true, the cursor fields and the
     * end-of-list flag are reset, so the request starts from the first page.
     */
    public void refresh(boolean showHeader) {
        this.showHeader = showHeader;
        TravelRepository source = this.travelSource;
        source.tripListLiveData.setValue(Collections.emptyList());
        if (showHeader) {
            source.nextDepTimestamp = null;
            source.nextTripId = null;
            source.endOfListLiveData.setValue(false);
        }
        Long cursor = source.nextDepTimestamp;
        // request only while the paging cursor is unset or non-zero
        if (cursor == null || cursor != 0L) {
            // The header flag is passed to the callback together with the shared repository.
            ImageLoader.getApi(true)
                    .fetchHistoryTravels(DeviceManager.getSha256DeviceId(), source.nextDepTimestamp, source.nextTripId)
                    .enqueue(new HistoryTravelsCallback(source, showHeader));
        }
    }
}
