/*
 * Builds the trip card list in onUserAgreed, feeds it from MainViewModel, and reacts to
 * MainCardEvent posts. Setup order is fixed: the view model, adapter and controller come first,
 * then the recycler view, then observing cards, and only then loading the trip from the intent;
 * onNewIntent reloads from a newer intent. Events can switch to the trip list, refresh, scroll,
 * remove a card, or move the state layout between loading, content and error. onResume and onPause
 * bracket each visit so its browse time is added up.
 */
package com.miui.smarttravel.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.card.binding.CardListAdapter;
import app.main.cards.CardListController;
import app.main.cards.MainItemAnimator;
import app.main.cards.MainScrollListener;
import app.notify.StatCounter;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.lib_common.bus.LiveEvent;

/**
 * The trip screen (launcher activity): the cards the server chose for one trip. The trip comes
 * from the intent (tripId extra or query, or push data); without one the current trip is shown,
 * and without any trip the trip list opens instead.
 */
public class MainActivity extends BaseActivity {

    public MainViewModel viewModel;
    public CardListAdapter adapter;
    public CardListController controller;
    public MainRecycleView recyclerView;
    public LinearLayoutManager layoutManager;
    public NetworkStateLayout stateLayout;

    /**
     * Returns the field as it is, which is null until onUserAgreed has run.
     */
    public static MainViewModel getViewModel(MainActivity activity) {
        return activity.viewModel;
    }

    /**
     * Opens the trip. From outside the app's screens (a notification) it starts a task of its
     * own.
     */
    public static void launch(Context context, String tripId, boolean inApp) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tripId", tripId);
        // Flags are left off only when the caller is an activity and passes inApp true. For
        // example, launch(service, id, true) still gets NEW_TASK and CLEAR_TOP, because starting
        // from a context that is not an activity requires NEW_TASK.
        if (!inApp || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onUserAgreed() {
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(MainViewModel.class);
        adapter = new CardListAdapter();
        controller = new CardListController(viewModel, adapter);
        // Card types are registered before the adapter is attached and before any cards are
        // observed, so updateCards never runs ahead of registration.
        controller.registerCardTypes();
        stateLayout = findViewById(R.id.main_state_layout);
        stateLayout.setRetryClickListener(v -> viewModel.refresh());
        recyclerView = findViewById(R.id.main_card_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new MainItemAnimator(recyclerView));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MainScrollListener(this, layoutManager));
        // Observing starts before loadTripFromIntent, so the cards that load produces reach the
        // controller.
        viewModel.getCards().observe(this, controller::updateCards);
        registerLiveEvent(MainCardEvent.class);
        // The visit clock starts here as well as in onResume, and onPause adds the time since this
        // start to StatCounter.
        viewModel.setStartTime(System.currentTimeMillis());
        viewModel.loadTripFromIntent(this, getIntent());
        checkAndShowMoreFuncDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // viewModel is null until onUserAgreed runs. An earlier intent is only kept by setIntent,
        // and setup later loads it through getIntent().
        if (viewModel != null) {
            viewModel.loadTripFromIntent(this, intent);
        }
    }

    @Override
    public void onLiveEventReceived(LiveEvent event) {
        if (!(event instanceof MainCardEvent)) {
            return;
        }
        MainCardEvent cardEvent = (MainCardEvent) event;
        // Switching to the trip list ends this screen, and no other part of the event is handled.
        if (cardEvent.isToGarriDor()) {
            GarriDorActivity.start(this, false);
            finish();
            return;
        }
        // The deleted trip is dropped; the next refresh shows the current trip, or the trip list.
        if (Boolean.TRUE.equals(cardEvent.isDeleteSucceed())) {
            viewModel.reset();
            viewModel.refresh();
            return;
        }
        // The remaining flags are not exclusive. One event can refresh, scroll, remove a card and
        // set the load state, in that order.
        if (cardEvent.isRequestRefresh()) {
            viewModel.refresh();
        }
        // The item-count guard keeps an empty list from scrolling to position -1.
        if (cardEvent.isScrollToEnd() && adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
        // An id of 0 or below means there is no card to remove.
        if (cardEvent.getRemoveCardId() > 0) {
            viewModel.deleteCardById(cardEvent.getRemoveCardId());
        }
        // Each load state picks what stateLayout shows. Only state 2 also sets the title from the
        // view model, and any other value leaves the layout as it is.
        switch (cardEvent.getLoadState()) {
            case 2:
                stateLayout.showContent();
                setTitle(viewModel.getTripName());
                break;
            case 1:
                stateLayout.showLoading();
                break;
            case 3:
            case 4:
                // Cards already shown stay; the error page appears only on an empty screen.
                if (adapter.getItemCount() == 0) {
                    stateLayout.showError();
                } else {
                    stateLayout.showContent();
                }
                break;
            case 5:
                stateLayout.showContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The browse record counts from the first visit on; each visit adds its time.
        if (viewModel != null) {
            viewModel.setStartTime(System.currentTimeMillis());
            StatCounter.enabled = true;
            StatCounter.startTime = viewModel.getTripTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) {
            // Adds the time since the start time set in onResume, then saves the browse entity, so
            // each pause closes one counted visit.
            StatCounter.addElapsed(viewModel.getStartTime());
            viewModel.updateBrowseEntity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_main_all_travels) {
            GarriDorActivity.start(this, false);
            return true;
        }
        // Delete needs the view model, which exists only after setup; without it the item falls
        // through to the default handling.
        if (item.getItemId() == R.id.menu_main_delete && viewModel != null) {
            viewModel.deleteCurrentTravel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
