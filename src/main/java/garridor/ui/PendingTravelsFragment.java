/*
 * Shows the pending travels in a list fed by a TravelListViewModel, which is shared with the host
 * activity when one exists. onViewReady wires the views and the model. onLazyLoad then observes
 * pending travels and registers for PendingTravelsEvent and GarriDorEvent, whose handlers use the
 * fields set in onViewReady. Load-state events switch the network layout between loading, content,
 * empty and error. GarriDor events drive edit mode, select-all and deletion of the selected trips.
 * After a deletion the removed rows leave the list locally, and a sync runs if the list becomes
 * empty.
 */
package garridor.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.featured.LazyFragment;
import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.resources.ActionDispatcher;
import app.trip.viewmodel.TravelListViewModel;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.GarriDorEvent;
import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.data.uidata.PendingTravel;
import com.miui.smarttravel.lib_common.bus.LiveEvent;

import java.util.ArrayList;
import java.util.List;

public class PendingTravelsFragment extends LazyFragment {

    /**
     * When an activity exists the model is scoped to it, so fragments of that activity share the
     * same instance and its data.
     */
    public TravelListViewModel viewModel;
    public RecyclerView recyclerView;
    /**
     * Null when no activity existed at view setup, and isAdapterEmpty treats null as empty.
     */
    public GarriDorAdapter adapter;
    public NetworkStateLayout networkStateLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_travels_pending;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        viewModel = (activity != null ? new ViewModelProvider(activity)
                : new ViewModelProvider(this, getDefaultViewModelProviderFactory())).get(TravelListViewModel.class);
        networkStateLayout = rootView.findViewById(R.id.pending_travels_network_lyt);
        // The retry button's action depends on the layout state read at click time. State 4
        // dispatches the app action, and any other state re-syncs.
        networkStateLayout.setRetryClickListener(v -> {
            if (networkStateLayout.getState() == 4) {
                // 网络不可用
                ActionDispatcher.dispatch(getContext(), ActionDispatcher.create("app"));
            } else {
                // 网络可用 - 重新请求
                viewModel.syncTravels();
            }
        });
        recyclerView = rootView.findViewById(R.id.pending_travels_list);
        // Without an activity no adapter is attached, and the list stays empty.
        if (activity != null) {
            adapter = new GarriDorAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onLazyLoad(View rootView) {
        registerLiveEvents(PendingTravelsEvent.class, GarriDorEvent.class);
        // The fragment is the lifecycle owner, so LiveData delivers updates only while it is
        // active and removes the observer when it is destroyed.
        viewModel.getPendingTravels().observe(this, travelEntities -> {
            if (adapter != null) {
                if (adapter.editMode) {
                    // 编辑模式下不更新列表
                    return;
                }
                adapter.appendItems(travelEntities);
            }
            // While isFirstLoad is true, the layout state is left to PendingTravelsEvent handling.
            if (!viewModel.isFirstLoad()) {
                if (isAdapterEmpty()) {
                    networkStateLayout.showEmpty();
                } else {
                    networkStateLayout.showContent();
                }
            }
        });
    }

    @Override
    public void onLiveEvent(LiveEvent event) {
        if (event instanceof PendingTravelsEvent) {
            PendingTravelsEvent eventInner = (PendingTravelsEvent) event;
            // 1 shows loading. 2 shows content or empty by list size. 3 and 4 show a toast, then
            // content if rows exist or error if none. 5 shows empty, and any other value changes
            // nothing. A refresh request then syncs whatever the state.
            int state = eventInner.getLoadState();
            switch (state) {
                case 1:
                    networkStateLayout.showLoading();
                    break;
                case 2:
                    if (isAdapterEmpty()) {
                        networkStateLayout.showEmpty();
                    } else {
                        networkStateLayout.showContent();
                    }
                    break;
                // States 4 and 3 differ only in which toast text is shown.
                case 4:
                    CommonUtils.showToastResId(R.string.network_error_tips_exception);
                    if (!isAdapterEmpty()) {
                        networkStateLayout.showContent();
                    } else {
                        // 页面没有内容,展示异常页面
                        networkStateLayout.showError();
                    }
                    break;
                case 3:
                    CommonUtils.showToastResId(R.string.network_error_tips_server);
                    if (!isAdapterEmpty()) {
                        networkStateLayout.showContent();
                    } else {
                        // 页面没有内容,展示异常页面
                        networkStateLayout.showError();
                    }
                    break;
                case 5:
                    networkStateLayout.showEmpty();
                    break;
                default:
                    break;
            }
            if (eventInner.isRequestRefresh()) {
                viewModel.syncTravels();
            }
        } else if (event instanceof GarriDorEvent) {
            // A fragment that is not visible ignores GarriDor events, so it neither deletes nor
            // changes selection.
            if (!visible) {
                return;
            }
            if (adapter != null && ((GarriDorEvent) event).isDeleteSelect()) {
                // The selected ids are captured before edit mode is turned off. The same list
                // feeds the delete request and the count comparison in the callback.
                List<String> tripIds = adapter.getSelectedTripIds();
                if (adapter != null) {
                    adapter.setEditMode(false);
                }
                if (!tripIds.isEmpty()) {
                    // 发布事件:状态切换为正在删除travels中
                    StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setDeletingTravels(true));
                    // The callback receives the ids actually deleted, and comparing its size with
                    // the request selects the message.
                    viewModel.deleteTravels(tripIds, deletedTripList -> {
                        // 发布事件:删除结束
                        StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setDeletingTravels(false));
                        int toastResId;
                        if (tripIds.size() == deletedTripList.size()) {
                            // 全部删除成功
                            toastResId = R.string.delete_travel_success;
                            CommonUtils.showToastResId(toastResId);
                        } else if (!deletedTripList.isEmpty()) {
                            // 部分删除成功
                            int remainSize = tripIds.size() - deletedTripList.size();
                            String msg = getResources().getQuantityString(
                                    R.plurals.delete_travel_fail_not_all, remainSize, remainSize);
                            CommonUtils.showToast(msg);
                        } else {
                            // 全失败
                            toastResId = NetworkUtils.isNetworkAvailable() ? R.string.delete_travel_fail : R.string.network_error_tip_local;
                            CommonUtils.showToastResId(toastResId);
                        }
                        // Deleted trips leave the list at once, as in the history tab, so a sync
                        // runs only when nothing is left in the list.
                        List<PendingTravel> deletedTravels = new ArrayList<>();
                        // Each placeholder carries only its trip id, which is all removeItems
                        // receives to identify a row.
                        for (String tripId : deletedTripList) {
                            PendingTravel travel = new PendingTravel();
                            travel.setTripId(tripId);
                            deletedTravels.add(travel);
                        }
                        adapter.removeItems(deletedTravels);
                        if (isAdapterEmpty()) {
                            // 列表为空时重新同步行程
                            viewModel.syncTravels();
                        }
                    });
                }
            }

            // Delete, select-all and edit-mode values are handled one after another, so a single
            // event can trigger several of them.
            GarriDorEvent eventInner = (GarriDorEvent) event;
            // These are boxed Booleans, where null means the event says nothing about that action.
            Boolean clickSelectAll = eventInner.isClickSelectAll();
            if (adapter != null && clickSelectAll != null) {
                if (clickSelectAll) {
                    adapter.selectUpToLimit();
                    // 全选后,recyclerview直接回到顶部
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.clearSelection();
                }
            }

            Boolean listEditMode = eventInner.isListEditMode();
            // Edit mode is set only when the event's value differs from the adapter's current
            // mode.
            if (adapter != null && listEditMode != null && adapter.editMode != listEditMode) {
                boolean listEditModelFinal = listEditMode;
                if (adapter != null) {
                    adapter.setEditMode(listEditModelFinal);
                }
            }
        }
    }

    @Override
    public void onVisibleToUser() {
        // Becoming visible triggers a sync only while the layout reports state 2.
        if (networkStateLayout.getState() == 2) {
            viewModel.syncTravels();
        }
    }

    /**
     * A null adapter counts as empty, so the state handling shows empty or error rather than
     * content.
     */
    public final boolean isAdapterEmpty() {
        return adapter == null || adapter.isEmpty();
    }
}
