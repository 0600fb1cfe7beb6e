/*
 * Shows the history list of trips, with paging, a network-state layout and deletion of selected
 * trips. onViewReady builds the list and its adapter. onLazyLoad then subscribes to the shared
 * view model and to bus events and starts the first load. refresh clears the list before asking
 * the view model again. Load-state events drive the network layout, while GarriDorEvent messages,
 * handled only while the fragment is visible, switch edit mode, select or clear all, and delete
 * the chosen trips.
 */
package garridor.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.featured.LazyFragment;
import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.trip.viewmodel.TravelListViewModel;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.GarriDorEvent;
import com.miui.smarttravel.common.bus.event.HistoryTravelsEvent;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.lib_common.bus.LiveEvent;

import java.util.List;

public class HistoryTravelsFragment extends LazyFragment {
    public TravelListViewModel viewModel;

    public RecyclerView travelList;
    public HistoryTravelAdapter adapter;
    public NetworkStateLayout networkLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_travels_history;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // With an activity, the view model is scoped to it and shared across that activity;
        // otherwise it belongs to this fragment.
        viewModel = (activity != null ? new ViewModelProvider(activity)
                : new ViewModelProvider(this, getDefaultViewModelProviderFactory())).get(TravelListViewModel.class);
        networkLayout = view.findViewById(R.id.history_travels_network_lyt);
        // Retry always forces a full reload.
        networkLayout.setRetryClickListener(view1 -> HistoryTravelsFragment.this.refresh(true));

        travelList = view.findViewById(R.id.history_travels_list);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        travelList.setItemAnimator(animator);

        // Without an activity no layout manager or adapter is set, and the adapter null checks
        // elsewhere cover that case.
        if (activity != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            travelList.setLayoutManager(layoutManager);
            adapter = new HistoryTravelAdapter(activity);
            travelList.setAdapter(adapter);
            travelList.addOnScrollListener(new LoadMoreScrollListener(HistoryTravelsFragment.this, layoutManager));
        }
    }

    @Override
    public void onLazyLoad(View view) {
        registerLiveEvents(HistoryTravelsEvent.class, GarriDorEvent.class);
        // Each delivered list is appended after the current data, so pages accumulate; a forced
        // refresh clears the adapter first so the next list starts at position 0.
        viewModel.getHistoryTravels().observe(this, travels -> {
            if (adapter != null) {
                adapter.insertItems(adapter.getDataCount(), travels, false);
            }
        });
        viewModel.getLoading().observe(this, aBoolean -> {
            if (adapter != null) {
                // update the loading state shown in the footer item
                adapter.endTypeFirst = aBoolean;
                // Only the last item, the footer, is redrawn, and only while it is shown.
                if (adapter.footerShown) {
                    adapter.notifyItemChanged(adapter.items.size() - 1);
                }
            }
        });
        refresh(true);
    }

    @Override
    public void onLiveEvent(LiveEvent event) {
        if (event instanceof HistoryTravelsEvent) {
            HistoryTravelsEvent travelsEvent = (HistoryTravelsEvent) event;
            int state = travelsEvent.getLoadState();
            // State 1 shows loading. States 3 and 4 toast their own error and show the error view
            // only if nothing is listed. State 2 shows empty or content, and state 5 shows the
            // login view; other values change nothing.
            switch (state) {
                case 1:
                    networkLayout.showLoading();
                    break;
                case 3:
                    CommonUtils.showToastResId(R.string.network_error_tips_server);
                    if (isAdapterEmpty()) {
                        networkLayout.showError();
                    } else {
                        networkLayout.showContent();
                    }
                    break;
                case 4:
                    CommonUtils.showToastResId(R.string.network_error_tips_exception);
                    if (isAdapterEmpty()) {
                        networkLayout.showError();
                    } else {
                        networkLayout.showContent();
                    }
                    break;
                case 2:
                    if (isAdapterEmpty()) {
                        networkLayout.showEmpty();
                    } else {
                        networkLayout.showContent();
                    }
                    break;
                case 5:
                    networkLayout.showNeedLogin();
                    break;
                default:
            }
            // A refresh request carried by the event is honoured whatever the state was.
            if (travelsEvent.isRequestRefresh()) {
                refresh(true);
            }

        } else if (event instanceof GarriDorEvent && visible) {
            GarriDorEvent travelsEvent = (GarriDorEvent) event;
            if (adapter != null && travelsEvent.isDeleteSelect()) {
                List<String> allSelectedIds = adapter.getSelectedTripIds();
                adapter.setEditMode(false);
                if (!allSelectedIds.isEmpty()) {
                    // Deleting is flagged on the bus before the request and cleared first thing in
                    // the callback.
                    StickyEventBus.Holder.INSTANCE.post(
                            new GarriDorEvent().setDeletingTravels(true));
                    viewModel.deleteTravels(allSelectedIds, deletedCount -> {
                        StickyEventBus.Holder.INSTANCE.post(
                                new GarriDorEvent().setDeletingTravels(false));
                        // The callback receives the ids actually deleted. All deleted gives a
                        // success toast; some deleted gives a plural message with the failure
                        // count (5 selected and 3 deleted shows 2). None deleted gives a message
                        // chosen by NetworkUtils.isMapSdkReady.
                        if (allSelectedIds.size() == deletedCount.size()) {
                            CommonUtils.showToastResId(R.string.delete_travel_success);
                        } else if (!deletedCount.isEmpty()) {
                            int failCount = allSelectedIds.size() - deletedCount.size();
                            CommonUtils.showToast(getResources().getQuantityString(
                                    R.plurals.delete_travel_fail_not_all,
                                    failCount,
                                    failCount));
                        } else if (NetworkUtils.isMapSdkReady()) {
                            CommonUtils.showToastResId(R.string.delete_travel_fail);
                        } else {
                            CommonUtils.showToastResId(R.string.network_error_tip_local);
                        }
                        // Only ids reported as deleted are removed, and a list left empty triggers
                        // a forced reload.
                        adapter.removeByTripIds(deletedCount);
                        if (adapter.isEmpty()) {
                            refresh(true);
                        }
                        isAdapterEmpty();
                    });
                }
            }
            // A null value means the event says nothing about selecting all.
            Boolean toSelectAll = travelsEvent.isClickSelectAll();
            if (adapter != null && toSelectAll != null) {
                if (toSelectAll) {
                    adapter.selectUpToLimit();
                    travelList.scrollToPosition(0);
                } else {
                    adapter.clearSelection();
                }
            }
            Boolean enableEditMode = travelsEvent.isListEditMode();
            // Edit mode is set only when it differs from the adapter's current mode.
            if (adapter != null && enableEditMode != null
                    && adapter.editMode != enableEditMode.booleanValue()) {
                adapter.setEditMode(enableEditMode);
            }
        }
    }

    @Override
    public void onVisibleToUser() {
        // When the network layout reports state 2, becoming visible forces a reload.
        if (networkLayout.getState() == 2) {
            HistoryTravelsFragment.this.refresh(true);
        }
    }

    public final void refresh(boolean forceRefresh) {
        // Only a forced refresh clears the rows; a non-forced one keeps them.
        if (forceRefresh && adapter != null) {
            adapter.clear();
        }
        viewModel.refresh(forceRefresh);
    }

    public final boolean isAdapterEmpty() {
        // A missing adapter counts as empty, so the error and empty views can still show before
        // the list exists.
        return adapter == null || adapter.isEmpty();
    }
}
