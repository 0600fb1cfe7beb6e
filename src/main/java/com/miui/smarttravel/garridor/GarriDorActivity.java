/*
 * Shows the user's travels as tabs over a view pager, with a floating add button, an overflow menu
 * and an edit mode for selecting and deleting travels. onUserAgreed sets up the layout, view
 * models and observers, and onCreatedActionBar links pager pages to action bar tabs. Edit mode
 * runs as an action mode held in actionMode, with the view model's pending flag tracking
 * select-all. Select-all and delete requests go out as GarriDorEvent posts on the sticky event
 * bus, and GarriDorEvent updates arriving in onLiveEventReceived refresh the title, buttons and
 * progress dialog.
 */
package com.miui.smarttravel.garridor;

import android.animation.FloatEvaluator;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import garridor.ui.GarriDorActionModeCallback;
import garridor.ui.GarriDorPagerAdapter;
import garridor.ui.GarriDorTabListener;

import app.notify.NotificationHelper;
import app.featured.TimeoutProgressDialog;
import app.footprint.util.CommonUtils;
import app.trip.viewmodel.FootprintViewModel;
import app.trip.viewmodel.TravelListViewModel;

import c.d.d.f.cache.StickyEventBus;

import app.resources.ActionDispatcher;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.GarriDorEvent;
import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.CommonViewPager;
import com.miui.smarttravel.lib_common.bus.LiveEvent;
import com.miui.smarttravel.lib_common.location.LocationWorker;
import com.miui.smarttravel.main.SettingActivity;
import com.miui.smarttravel.main.footprint.FootprintActivity;
import com.miui.smarttravel.main.footprint.FootprintTipsView;

import miui.app.AlertDialog;
import miui.widget.FloatingActionButton;

public class GarriDorActivity extends BaseActivity {

    /**
     * One action bar tab per pager page, filled in onCreatedActionBar and selected as pages
     * change.
     */
    public ActionBar.Tab[] tabs;
    public CommonViewPager viewPager;
    public FloatingActionButton addButton;

    public TravelListViewModel viewModel;
    public FootprintViewModel footprintViewModel;
    /**
     * Non-null while edit mode is active; it is set through setActionMode, cleared on destroy, and
     * decides what setEditMode does.
     */
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback;
    public Dialog deleteDialog;
    public FootprintTipsView footprintTipsView;
    /**
     * Created on the first deleting event and reused afterwards.
     */
    public TimeoutProgressDialog deletingDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves edit mode; the key is consumed only when an action mode was actually
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (setEditMode(false)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_all_travels, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String event = null;
        switch (item.getItemId()) {
            // menu_item_0 dispatches the same app action as the add button; menu_item_2 also hides
            // the footprint tip before opening footprints.
            case R.id.menu_item_0:
                ActionDispatcher.dispatch(this, ActionDispatcher.create("app"));
                event = "menu_add_travel_click";
                NotificationHelper.trackSimpleEvent("all_travel", event);
                break;
            case R.id.menu_item_1:
                setEditMode(true);
                break;
            case R.id.menu_item_2:
                if (footprintTipsView != null) {
                    footprintTipsView.setVisibility(View.GONE);
                }
                FootprintActivity.launch(this);
                NotificationHelper.trackSimpleEvent("menu", "view_footprint_click");
                break;
            case R.id.menu_item_3:
                SettingActivity.start(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the action mode and callback references and closes both dialogs when the activity
        // is destroyed.
        actionMode = null;
        actionModeCallback = null;
        CommonUtils.cancelDialog(this, deleteDialog);
        CommonUtils.cancelDialog(this, deletingDialog);
    }

    public static ActionMode setActionMode(GarriDorActivity activity, ActionMode actionMode) {
        activity.actionMode = actionMode;
        return actionMode;
    }

    public static CommonViewPager getViewPager(GarriDorActivity activity) {
        return activity.viewPager;
    }

    /**
     * From a widget the activity starts in a new task that clears any existing one, so back does
     * not return to earlier screens of that task.
     */
    public static void start(Context context, boolean fromWidget) {
        Intent intent = new Intent(context, GarriDorActivity.class);
        if (fromWidget) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void setActionButton(GarriDorActivity activity, ActionMode actionMode,
                                int buttonId, int icon, String title, int contentDescription) {
        activity.setActionModeButton(actionMode, buttonId, icon, title, contentDescription);
    }

    public static boolean enableEditMode(GarriDorActivity activity, boolean enable) {
        return activity.setEditMode(enable);
    }

    public static FloatingActionButton getAddButton(GarriDorActivity activity) {
        return activity.addButton;
    }

    public static void setActionButtonWithTitle(GarriDorActivity activity, ActionMode actionMode,
                                         int buttonId, int icon, String title, int contentDescription) {
        activity.setActionModeButton(actionMode, buttonId, icon, title, contentDescription);
    }

    public static void setAddButtonVisibility(GarriDorActivity activity, boolean visibility) {
        activity.setAddButtonVisible(visibility);
    }

    public static ActionBar.Tab[] getTabs(GarriDorActivity activity) {
        return activity.tabs;
    }

    public static TravelListViewModel getGarriDorViewModel(GarriDorActivity activity) {
        return activity.viewModel;
    }

    public final void setAddButtonVisible(boolean visible) {
        addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when it changed something: starting edit mode when none is active, or
     * finishing the current action mode. Turning edit mode off when it is already off resets the
     * pending flag and returns false, which lets onKeyDown fall through to the default back
     * handling.
     */
    public final boolean setEditMode(boolean enable) {
        if (enable) {
            if (actionMode != null) {
                return false;
            }
            // The callback is created once and reused for later action modes.
            if (actionModeCallback == null) {
                actionModeCallback = new GarriDorActionModeCallback(this);
            }
            startActionMode(actionModeCallback);
            // One second after the action mode starts, the select-all button, if present, sends an
            // accessibility event.
            View view = getActionModeButton(android.R.id.button2);
            if (view != null) {
                view.postDelayed(() -> {
                    view.sendAccessibilityEvent(8);
                }, 1000);
            }
            return true;
        }

        if (actionMode != null) {
            // The pager's scroll mode is reset before the action mode finishes.
            if (viewPager != null) {
                viewPager.setScrollEnableMode(0);
            }
            actionMode.finish();
            return true;
        }

        if (viewModel != null) {
            viewModel.setPending(false);
        }

        return false;
    }

    /**
     * Shows the select-all button, whose content description reads unselect all while pending is
     * true and select all otherwise; does nothing outside edit mode.
     */
    public final void updateSelectAllButton(boolean isPending) {
        if (actionMode == null) {
            return;
        }

        setActionModeButton(actionMode, android.R.id.button2,
                R.drawable.action_mode_title_btn_select_all, "",
                isPending ? R.string.desc_unselect_all : miui.R.string.select_all);
    }

    /**
     * Flips the pending flag, posts on the sticky bus whether everything should be selected, and
     * updates the button to match. Example: with pending false, a tap gives pending true, a
     * select-all event carrying true and the unselect description.
     */
    public static void toggleSelectAll(GarriDorActivity activity) {
        if (activity.viewPager == null) {
            return;
        }

        TravelListViewModel model = activity.viewModel;
        if (model == null) {
            return;
        }

        boolean isPending = !model.isPending();
        activity.viewModel.setPending(isPending);
        StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setClickSelectAll(isPending));
        activity.updateSelectAllButton(isPending);
    }

    /**
     * The dialog is built once; confirming posts a delete-selected event when the pager exists and
     * then leaves edit mode, while cancel just dismisses.
     */
    public static void showDeleteDialog(GarriDorActivity activity) {
        if (activity.deleteDialog == null) {
            activity.deleteDialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.all_travels_delete_travel_msg)
                    .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                        if (activity.viewPager != null) {
                            StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setDeleteSelect(true));
                        }
                        activity.setEditMode(false);
                    }).setNegativeButton(R.string.dialog_cancel, null).create();
        }
        CommonUtils.showDialog(activity, activity.deleteDialog);
    }

    @Override
    public void onCreatedActionBar(miui.app.ActionBar actionBar) {
        // Looks up the view pager by id, so the layout has to be set before the action bar is
        // created, as onUserAgreed does.
        GarriDorPagerAdapter pagerAdapter = new GarriDorPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.all_travels_view_pager);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(new PageChangeListener());
        actionBar.setNavigationMode(2);
        GarriDorTabListener listener = new GarriDorTabListener(this);
        // The tab count follows the adapter's titles, and every tab shares one listener.
        this.tabs = new ActionBar.Tab[pagerAdapter.tabTitles.length];
        int i = 0;
        while (true) {
            ActionBar.Tab[] tabArray = this.tabs;
            // The loop ends by returning once each title has a tab.
            if (i >= tabArray.length) {
                return;
            }
            tabArray[i] = actionBar.newTab().setText(pagerAdapter.tabTitles[i]).setTabListener(listener);
            actionBar.addTab(this.tabs[i]);
            i++;
        }
    }

    @Override
    public void onLiveEventReceived(LiveEvent liveEvent) {
        if (liveEvent instanceof GarriDorEvent) {
            GarriDorEvent garriDorEvent = (GarriDorEvent) liveEvent;
            if (garriDorEvent.isEnableEditMode() != null) {
                setEditMode(garriDorEvent.isEnableEditMode());
            }
            // Handles one event in order: an optional edit mode switch, then title, delete
            // enablement and select-all state while in edit mode, then the deleting dialog.
            int deleteCount = garriDorEvent.getDelSelectCount();
            if (actionMode != null) {
                int total = garriDorEvent.getAllCount();
                // Zero selected shows the default title; otherwise the plural string is filled
                // with the count, e.g. 3 selected gives the plural form for 3.
                actionMode.setTitle(deleteCount == 0 ? getString(R.string.all_travels_edit_select_def_title) :
                        getResources().getQuantityString(R.plurals.all_travels_edit_select_title, deleteCount, deleteCount));
                // The first action mode menu item is enabled only when something is selected.
                actionMode.getMenu().getItem(0).setEnabled(deleteCount > 0);
                // Select-all becomes pending when all travels or at least 10 are selected, e.g. 4
                // of 4 or 10 of 25 both give true and 3 of 25 gives false; the view model and
                // button change only when the value differs.
                boolean isPending = deleteCount >= total || deleteCount >= 10;
                if (viewModel != null && viewModel.isPending() != isPending) {
                    viewModel.setPending(isPending);
                    updateSelectAllButton(isPending);
                }
            }
            if (garriDorEvent.isDeletingTravels() != null) {
                if (garriDorEvent.isDeletingTravels()) {
                    if (deletingDialog == null) {
                        deletingDialog = new TimeoutProgressDialog(this);
                        // The timeout allows ten seconds per travel being deleted, e.g. 3 travels
                        // give 30000 ms; because the dialog is reused, later events keep the first
                        // timeout.
                        deletingDialog.withTimeout(deleteCount * 10 * 1000);
                        deletingDialog.setMessage(getString(R.string.all_travels_delete_progress_msg));
                        deletingDialog.setCancelable(false);
                    }
                    CommonUtils.showDialog(this, deletingDialog);
                } else {
                    CommonUtils.cancelDialog(this, deletingDialog);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it, then rechecks the more-functions dialog
        // and posts a pending-travels event.
        setIntent(intent);
        checkAndShowMoreFuncDialog();
        StickyEventBus.Holder.INSTANCE.post(new PendingTravelsEvent(true));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (viewPager != null && viewModel != null) {
            // Edit is offered on page 0 when the view model is not in its empty state and on page
            // 1 when it is not empty.
            boolean showEdit = (viewPager.getCurrentItem() == 0 && !viewModel.isEmptyState()) ||
                               (viewPager.getCurrentItem() == 1 && !viewModel.isEmpty());
            MenuItem item = menu.findItem(R.id.menu_item_1);
            if (item != null) item.setVisible(showEdit);
        }

        // The footprint item is only ever made visible here, and its show statistic is recorded
        // each time the menu is prepared while footprints are enabled.
        if (footprintViewModel != null && footprintViewModel.isEnabled()) {
            MenuItem item = menu.findItem(R.id.menu_item_2);
            if (item != null) {
                item.setVisible(true);
                NotificationHelper.trackSimpleEvent("menu", "view_footprint_show");
            }
        }

        NotificationHelper.trackSimpleEvent("all_travel", "menu_click");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onUserAgreed() {
        // The layout comes before the action bar because onCreatedActionBar looks up the pager in
        // it.
        setContentView(R.layout.activity_all_travels);
        createActionBar();

        addButton = findViewById(R.id.all_travels_add_fab);
        addButton.setOnClickListener(v -> ActionDispatcher.dispatch(this, ActionDispatcher.create("app")));

        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory())
                .get(TravelListViewModel.class);

        footprintViewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory())
                .get(FootprintViewModel.class);

        // The add button follows the empty-state value: visible when true, gone when false.
        viewModel.getEmptyState().observe(this, this::setAddButtonVisible);
        // Each config value looks up the tip view, makes a tap hide it and open footprints, and
        // shows the config's tip; loadConfig then starts the load that feeds this observer.
        footprintViewModel.getConfig().observe(this, config -> {
            footprintTipsView = findViewById(R.id.footprint_tips_view);
            footprintTipsView.setClickListener(v -> {
                if (footprintTipsView != null) footprintTipsView.setVisibility(View.GONE);
                FootprintActivity.launch(this);
            });
            footprintTipsView.showTips(config.getTip());
        });
        footprintViewModel.loadConfig();

        // Subscribes to GarriDorEvent so onLiveEventReceived gets edit, selection and deletion
        // updates.
        registerLiveEvent(GarriDorEvent.class);

        LocationWorker.scheduleForBackUpdate();

        checkAndShowMoreFuncDialog();
    }

    /**
     * Ties pager motion to the add button's size and opacity, and keeps the tabs and the button's
     * visibility in step with the page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public FloatEvaluator evaluator = new FloatEvaluator();

        public PageChangeListener() {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The button is full size while the page sits still and shrinks as it is dragged away:
            // offset 0 gives scale 1.0 and image alpha 255, offset 0.5 gives scale 0.9 and alpha
            // 204, and offset near 1 approaches 0.8 and 153.
            float fraction = 1.0f - positionOffset;
            float alpha = evaluator.evaluate(fraction, 0.6f, 1.0f);
            float scale = evaluator.evaluate(fraction, 0.8f, 1.0f);
            getAddButton(GarriDorActivity.this).setScaleX(scale);
            getAddButton(GarriDorActivity.this).setScaleY(scale);
            float wholeAlpha = alpha * 255.0f;
            getAddButton(GarriDorActivity.this).setImageAlpha((int) wholeAlpha);
        }

        @Override
        public void onPageSelected(int position) {
            if (getTabs(GarriDorActivity.this)[position] != null) {
                getTabs(GarriDorActivity.this)[position].select();
            }

            // The add button is shown only on the first page and only when the view model reports
            // the empty state.
            setAddButtonVisibility(GarriDorActivity.this, (position == 0) &&
                    getGarriDorViewModel(GarriDorActivity.this).isEmptyState());
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    }
}
