/*
 * A search screen that lists COVID-19 travel results from Covid19ViewModel and reflects load
 * progress sent as Covid19SearchEvent. The UI is built only in onUserAgreed. There the adapter
 * receives each result list the view model publishes, the retry button reloads, and the search
 * button dispatches the result actions. onLiveEventReceived moves the NetworkStateLayout between
 * loading, content and error states.
 */
package com.miui.smarttravel.main.covid19;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;
import app.trip.viewmodel.Covid19ViewModel;
import covid19.ui.TravelListAdapter;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.Covid19SearchEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.lib_common.bus.LiveEvent;

public class Covid19SearchActivity extends BaseActivity {

    public TravelListAdapter adapter;
    public Covid19ViewModel viewModel;
    public NetworkStateLayout networkLayout;
    public View searchButton;

    @Override
    public void onUserAgreed() {
        setContentView(R.layout.activity_covid19_search);
        RecyclerView dataList = findViewById(R.id.covid19_search_list);
        adapter = new TravelListAdapter(this);
        dataList.setAdapter(adapter);

        networkLayout = findViewById(R.id.covid19_search_netstat_lyt);
        // The listeners are attached before viewModel is created, so each one checks for null when
        // clicked.
        networkLayout.setRetryClickListener(v -> {
            if (viewModel != null) {
                viewModel.load();
            }
        });

        searchButton = findViewById(R.id.covid19_search_btn);
        searchButton.setOnClickListener(v -> {
            if (viewModel != null) {
                ActionDispatcher.dispatchActions(this, viewModel.getResultActions());
                NotificationHelper.trackIntEvent("covid19", "click", "search_result_btn", viewModel.getResultActions().size());
            }
        });

        viewModel = new ViewModelProvider(this,
                getDefaultViewModelProviderFactory()).get(Covid19ViewModel.class);
        // The search button is enabled only while the latest result list has items; it is made
        // visible separately, on load state 2.
        viewModel.getResults().observe(this, items -> {
            adapter.appendItems(items, true);
            searchButton.setEnabled(!items.isEmpty());
        });

        // Registered before the first load so that load-state events from that load can reach
        // onLiveEventReceived.
        registerLiveEvent(Covid19SearchEvent.class);
        if (viewModel != null) {
            viewModel.load();
        }
    }

    @Override
    public void onLiveEventReceived(LiveEvent le) {
        if (le instanceof Covid19SearchEvent) {
            int loadState = ((Covid19SearchEvent) le).getLoadState();
            // Any other state value is ignored and leaves the layout as it was.
            switch (loadState) {
                case 2:
                    networkLayout.showContent();
                    searchButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    networkLayout.showLoading();
                    break;
                // States 3 and 4 differ only in the toast. If results are already listed the
                // content stays shown, and the error view appears only when nothing has loaded.
                case 3:
                    CommonUtils.showToast(R.string.network_error_tips_server);
                    if (adapter == null || adapter.isEmpty()) {
                        networkLayout.showError();
                    } else {
                        networkLayout.showContent();
                    }
                    break;
                case 4:
                    CommonUtils.showToast(R.string.network_error_tips_exception);
                    if (adapter == null || adapter.isEmpty()) {
                        networkLayout.showError();
                    } else {
                        networkLayout.showContent();
                    }
                    break;
            }
        }
    }
}
