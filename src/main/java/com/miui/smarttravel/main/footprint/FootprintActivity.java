/*
 * Shows a user's travel footprint: a consent dialog gates entry, then a ViewModel supplies
 * FootprintData that is rendered as counts, joined name lists, a farthest-trip line and city
 * markers on a Baidu map, with a share button that composes a screenshot. onUserAgreed chooses
 * between loading directly, playing a first-load progress animation, or handing off to
 * FootprintPreProcessor with a FootprintDialogCallback built around this activity. Sync progress
 * runs on the shared handler through a ProgressUpdater, guided by progressTarget and progressStep.
 * finishSyncProgress ends in handleSyncResult, which clears the first-load preference and then
 * either refreshes or shows the empty state.
 */
package com.miui.smarttravel.main.footprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.map.BaiduMapSoHelper;
import app.notify.NotificationHelper;
import app.featured.CheckBoxDialog;
import app.featured.TextTagHandler;
import app.featured.TimeoutProgressDialog;
import footprint.FootprintMapStatusListener;
import footprint.FootprintDialogCallback;
import footprint.ProgressUpdater;
import app.footprint.preprocess.FootprintPreProcessor;
import app.footprint.preprocess.ScreenshotLayout;
import app.trip.viewmodel.FootprintViewModel;

import com.baidu.mapcom.map.BaiduMap;
import com.baidu.mapcom.map.BitmapDescriptor;
import com.baidu.mapcom.map.BitmapDescriptorFactory;
import com.baidu.mapcom.map.LogoPosition;
import com.baidu.mapcom.map.MapStatus;
import com.baidu.mapcom.map.MapStatusUpdateFactory;
import com.baidu.mapcom.map.MapView;
import com.baidu.mapcom.map.MarkerOptions;
import com.baidu.mapcom.map.OverlayOptions;
import com.baidu.mapcom.map.UiSettings;
import com.baidu.mapcom.model.LatLng;
import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.FootprintEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.data.backwork.ConfigSyncWorker;
import com.miui.smarttravel.lib_common.bus.LiveEvent;
import com.miui.smarttravel.main.footprint.data.FootprintData;
import app.resources.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

import miui.app.ProgressDialog;

public class FootprintActivity extends BaseActivity {
    public BaiduMap baiduMap;
    public TimeoutProgressDialog progressDialog;
    public FootprintViewModel viewModel;
    public MapView mapView;
    public FootprintData footprintData;
    public Handler handler = new Handler();
    public Runnable progressRunnable = new ProgressUpdater(this);
    /**
     * Goal and increment for the progress animation: startSyncProgress sets 98 and 1, and
     * finishSyncProgress raises the goal to 100 with a larger step.
     */
    public int progressTarget;
    public int progressStep;

    public NetworkStateLayout networkStateLayout;
    public LinearLayout emptyLayout;
    public TextView emptyDescView;
    public Button syncButton;
    public LinearLayout containerLayout;
    public LinearLayout peekContentLayout;
    public TextView percentView;
    public TextView titleView;
    public TextView provinceNumberView;
    public TextView provinceDescView;
    public TextView cityNumberView;
    public TextView cityDescView;
    public TextView distanceNumberView;
    public TextView distanceDescView;
    public TextView tripNumberView;
    public ImageView shareView;
    public ImageView stateIcon;
    /**
     * Set once a sync progress dialog has been shown, so a later pass through onUserAgreed with no
     * preprocessing refreshes directly instead of replaying the first-load animation.
     */
    public boolean syncStarted;

    public static void launch(Context context) {
        CommonUtils.saveShowTipTime(-1L);
        // Without stored consent the dialog opens with starts set to true, so confirming launches
        // the activity afterwards; no callback is passed.
        if (CommonUtils.isAgreed()) {
            ActionDispatcher.startActivity(context, FootprintActivity.class);
        } else {
            showFootprintDialog(context, true, null);
        }
    }

    public static void showFootprintDialog(Context context, boolean starts, final DialogResultCallback callback) {
        // Read once, before the dialog is built: when destination recognition is already on, no
        // checkbox is offered and the confirm handler skips its checkbox branch.
        boolean destRequest = SPUtils.getBoolean("key_destination_recog");
        NotificationHelper.logInfoMasked("FootprintActivity", "showFootPrintDialog soExists=true, destRecog=" + destRequest, false);

        Context app = STApp.appContext;
        String title = app.getString(R.string.footprint_dialog_title);
        String msg = app.getString(R.string.footprint_dialog_msg);

        final CheckBoxDialog footprintDialog = new CheckBoxDialog(context);
        footprintDialog.withTitle(title);
        footprintDialog.withMessage(msg);
        footprintDialog.setCancelable(false);

        if (!destRequest) {
            // The single checkbox at index 0 starts checked, so confirming without touching it
            // turns destination recognition on.
            footprintDialog.firstChecked = true;
            footprintDialog.addDescription(0, app.getString(R.string.footprint_dialog_checkbox_text));
        }

        footprintDialog.setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
            // Consent is stored both as a local boolean and as a global int, and the first-load
            // flag is set so that the next onUserAgreed takes the sync progress path instead of
            // loading directly.
            SPUtils.putBoolean("sp_key_footprint_agreed", true);
            SPUtils.putGlobalInt(true, "sp_key_footprint_agreed", 1);
            SPUtils.putBoolean("sp_key_footprint_first_load", true);

            if (!destRequest) {
                Boolean[] arr = footprintDialog.getCheckedStates();
                // A missing or empty state array reads as unchecked.
                boolean isChecked = arr.length > 0 && arr[0];

                if (isChecked) {
                    SPUtils.putBoolean("key_destination_recog", true);
                    ConfigSyncWorker.requestSync(1);
                }

                // The callback hears about a confirm only when the checkbox was offered; with
                // destination recognition already on, it receives nothing on confirm.
                if (callback != null) {
                    callback.onResult(true, isChecked);
                }
                NotificationHelper.trackStringEvent("footprint", "click", "type",
                        "func_dialog_dest_recog_" + (isChecked ? "open" : "close"));
            }

            if (starts) {
                ActionDispatcher.startActivity(context, FootprintActivity.class);
            }

            NotificationHelper.trackStringEvent("footprint", "click", "type", "func_dialog_confirm");
        });
        footprintDialog.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
            if (callback != null) {
                // Cancel always reports false for both values, and this handler stores nothing, so
                // consent stays unset.
                callback.onResult(false, false);
            }
            NotificationHelper.trackStringEvent("footprint", "click", "type", "func_dialog_cancel");
        });
        CommonUtils.showDialog(context, footprintDialog);
        NotificationHelper.trackStringEvent("footprint", "show", "type", "func_dialog_dest_recog_" + destRequest);
    }

    @Override
    public void onUserAgreed() {
        // Subscribes to FootprintEvent, which onLiveEventReceived turns into the empty sync state.
        registerLiveEvent(FootprintEvent.class);

        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(FootprintViewModel.class);
        // The observer writes into views built by initViews and initContentView, so both must have
        // run before the ViewModel delivers data.
        viewModel.getData().observe(this, data -> {
            // An empty trip count is the no-data case: content hidden, the no-data icon and text
            // shown, and no sync button, unlike showEmptyState.
            if (TextUtils.isEmpty(data.getTripNum())) {
                networkStateLayout.hideLoading();
                containerLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.footprint_no_data);
                emptyDescView.setText(R.string.footprint_empty_desc_nodate);
                syncButton.setVisibility(View.GONE);
            } else {
                networkStateLayout.hideLoading();
                emptyLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);

                shareView.setVisibility(View.VISIBLE);
                shareView.setOnClickListener(v -> {
                    // The map is captured asynchronously, and the composite is built inside the
                    // snapshot callback, so sharing starts only after the map bitmap exists.
                    mapView.getMap().snapshot(mapSnapshot -> {
                        ScreenshotLayout utils = ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE;
                        // checkLayoutSize runs before the margin, height and icon sizes on the
                        // shared layout holder are read below.
                        utils.checkLayoutSize();
                        Bitmap btmContent = Bitmap.createBitmap(peekContentLayout.getWidth(), peekContentLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        peekContentLayout.draw(new Canvas(btmContent));

                        int width = btmContent.getWidth();
                        // The height is the content height plus the space above it for map and
                        // transition. For example, 1080x600 content with transitionMarginTop 800
                        // and transitionHeight 100 gives a 1080x1500 bitmap, with the content in
                        // rows 900 to 1500.
                        int height = btmContent.getHeight() + utils.transitionMarginTop + utils.transitionHeight;
                        Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas();
                        canvas.setBitmap(screenshot);

                        // draw map snapshot
                        canvas.drawBitmap(mapSnapshot, 0, 0, null);

                        // draw background color
                        Paint paint = new Paint();
                        paint.setDither(true);
                        paint.setColor(ContextCompat.getColor(STApp.appContext, R.color.footprint_screenshot_color));
                        // The background fills the same band as the content, so transparent parts
                        // of the content show this color rather than map pixels.
                        Rect rectBg = new Rect(0, utils.transitionMarginTop + utils.transitionHeight, width, height);
                        canvas.drawRect(rectBg, paint);

                        canvas.drawBitmap(btmContent, null, new Rect(0, utils.transitionMarginTop + utils.transitionHeight, width, height), null);

                        // draw sign icon
                        btmContent.recycle();
                        Bitmap btmLogo = miui.graphics.BitmapFactory.decodeResource(STApp.appContext.getResources(), R.drawable.footprint_sign);
                        Rect rectLogo = new Rect(utils.iconMargin, utils.iconMargin,
                                utils.iconMargin + utils.iconWidth, utils.iconMargin + utils.iconHeight);
                        canvas.drawBitmap(btmLogo, null, rectLogo, null);

                        // draw transition image
                        btmLogo.recycle();
                        // The transition image is stretched to the full width over rows
                        // transitionMarginTop to transitionMarginTop plus transitionHeight, drawn
                        // after the map so it sits on top of it.
                        Bitmap btmTransition = miui.graphics.BitmapFactory.decodeResource(STApp.appContext.getResources(), R.drawable.footprint_transition);
                        Rect rectTransitionSrc = new Rect(0, 0, btmTransition.getWidth(), btmTransition.getHeight());
                        Rect rectTransitionDst = new Rect(0, utils.transitionMarginTop, width, utils.transitionMarginTop + utils.transitionHeight);
                        canvas.drawBitmap(btmTransition, rectTransitionSrc, rectTransitionDst, null);
                        btmTransition.recycle();

                        // The composite is left on the ScreenshotLayout singleton before
                        // FootprintShareActivity starts.
                        utils.screenshot = screenshot;
                        if (ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE.screenshot != null) {
                            FootprintShareActivity.start(FootprintActivity.this);
                        } else {
                            CommonUtils.showToast(getString(R.string.footprint_share_fail));
                        }
                    });
                    NotificationHelper.trackStringEvent("footprint", "click", "type", "share_btn");
                });

                // Kept so getFootprintData returns the data last rendered.
                footprintData = data;

                String title = getString(footprintData.isAbroad() ? R.string.footprint_title_global : R.string.footprint_title_china);
                titleView.setText(title);

                String lead = getString(R.string.footprint_percent, footprintData.getLeadPercent());
                percentView.setText(lead);

                // display areas
                List<String> areaList = footprintData.isAbroad() ? footprintData.getCountryList() : footprintData.getProvinceList();
                // Abroad data counts countries, otherwise provinces; an absent or empty list hides
                // both area views.
                if (areaList == null || areaList.isEmpty()) {
                    provinceNumberView.setVisibility(View.GONE);
                    provinceDescView.setVisibility(View.GONE);
                } else {
                    provinceNumberView.setVisibility(View.VISIBLE);
                    provinceDescView.setVisibility(View.VISIBLE);
                    String areaNumber = footprintData.isAbroad() ?
                            getResources().getQuantityString(R.plurals.footprint_country_num, areaList.size(), areaList.size()) :
                            getResources().getQuantityString(R.plurals.footprint_province_num, areaList.size(), areaList.size());
                    // Html.fromHtml with a TextTagHandler lets custom tags inside the plural
                    // string be handled rather than shown as text.
                    provinceNumberView.setText(Html.fromHtml(areaNumber, null, new TextTagHandler(FootprintActivity.this)));

                    String symbol = getString(R.string.symbol_chinese_punctuation_dun);
                    // Puts the separator resource between names and none at the ends: three areas
                    // give first, separator, second, separator, third.
                    StringBuilder sb = new StringBuilder();
                    sb.append(areaList.get(0));
                    for (int i = 1; i < areaList.size(); i++) {
                        sb.append(symbol);
                        sb.append(areaList.get(i));
                    }
                    provinceDescView.setText(sb.toString());
                }

                List<FootprintData.Coordinate> cityList = footprintData.getCityList();
                if (cityList == null || cityList.isEmpty()) {
                    cityNumberView.setVisibility(View.GONE);
                    cityDescView.setVisibility(View.GONE);
                } else {
                    // Markers are rebuilt from this list, replacing any earlier overlays.
                    addCityMarkers(cityList);
                    cityNumberView.setVisibility(View.VISIBLE);
                    cityDescView.setVisibility(View.VISIBLE);
                    String cityNumber = getResources().getQuantityString(R.plurals.footprint_city_num, cityList.size(), cityList.size());
                    cityNumberView.setText(Html.fromHtml(cityNumber, null, new TextTagHandler(FootprintActivity.this)));

                    StringBuilder sb = new StringBuilder();
                    sb.append(cityList.get(0).getCity());
                    for (int i = 1; i < cityList.size(); i++) {
                        // City names use a literal ideographic comma, so cities A, B, C render as
                        // A、B、C.
                        sb.append("、");
                        sb.append(cityList.get(i).getCity());
                    }
                    cityDescView.setText(sb.toString());
                }

                FootprintData.FarthestLocation farthestLocation = footprintData.getFarthestLocation();
                // The farthest-trip line needs both the destination recognition preference and a
                // non-null location; otherwise both distance views are hidden.
                if (SPUtils.getBoolean("key_destination_recog")
                        && farthestLocation != null) {
                    distanceNumberView.setVisibility(View.VISIBLE);
                    distanceDescView.setVisibility(View.VISIBLE);
                    String formatDistance = getString(R.string.footprint_distance_num, String.valueOf(farthestLocation.getDistance()));
                    distanceNumberView.setText(Html.fromHtml(formatDistance, null, new TextTagHandler(FootprintActivity.this)));
                    String formatCity = getString(R.string.footprint_distance_city, farthestLocation.getCity());
                    distanceDescView.setText(formatCity);
                } else {
                    distanceNumberView.setVisibility(View.GONE);
                    distanceDescView.setVisibility(View.GONE);
                }

                // The non-empty trip count must be a decimal integer string, or Integer.parseInt
                // throws here; the parsed number both picks the plural form and fills it.
                String tripNumber = getResources().getQuantityString(R.plurals.footprint_trip_num,
                        Integer.parseInt(footprintData.getTripNum()), Integer.parseInt(footprintData.getTripNum()));
                tripNumberView.setText(Html.fromHtml(tripNumber, null, new TextTagHandler(FootprintActivity.this)));
            }
        });
        // The preprocessor's listener is set before any start call, so its result comes back to
        // this activity.
        FootprintPreProcessor.getInstance().listener = new FootprintDialogCallback(this, true);
        // With no preprocessing, everything is built now. The screen then either loads directly
        // or, on the first load after consent, shows the progress dialog and finishes it at once
        // as if data exists.
        if (!FootprintPreProcessor.needsPreProcess()) {
            initViews();
            initContentView();
            if (syncStarted || !SPUtils.getBoolean("sp_key_footprint_first_load")) {
                refreshData();
            } else {
                startSyncProgress();
                // If the dialog is showing with progress still at 0, finishSyncProgress sets goal
                // 100 and step ceil(100 / 10) = 10. It waits 50 * 10 = 500 ms before closing the
                // dialog and refreshing.
                finishSyncProgress(true);
            }
        } else if (FootprintPreProcessor.needsCalendarOrHistory()) {
            startSyncProgress();
            FootprintPreProcessor.getInstance().start(this);
        } else {
            initViews();
            showLoading();
            FootprintPreProcessor.getInstance().start(this);
        }
        NotificationHelper.trackStringEvent("footprint", "show", "type", "page");
    }

    /**
     * Shows loading and asks the ViewModel to reload; the result arrives through the observer set
     * in onUserAgreed, so that must have been registered first.
     */
    public final void refreshData() {
        showLoading();
        viewModel.loadFootprint();
    }

    public final void initContentView() {
        // Inflated without a parent and then added to containerLayout, so this must run once; each
        // extra call adds another copy of the layout.
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_footprint, null);
        containerLayout.addView(layout);

        peekContentLayout = layout.findViewById(R.id.footprint_peek_content);
        mapView = layout.findViewById(R.id.footprint_map);
        percentView = layout.findViewById(R.id.footprint_percent);
        titleView = layout.findViewById(R.id.footprint_title);
        provinceNumberView = layout.findViewById(R.id.footprint_province_number);
        provinceDescView = layout.findViewById(R.id.footprint_province_desc);
        cityNumberView = layout.findViewById(R.id.footprint_city_number);
        cityDescView = layout.findViewById(R.id.footprint_city_desc);
        distanceNumberView = layout.findViewById(R.id.footprint_distance_number);
        distanceDescView = layout.findViewById(R.id.footprint_distance_desc);
        tripNumberView = layout.findViewById(R.id.footprint_trip_number);

        baiduMap = mapView.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();

        String customStylePath = BaiduMapSoHelper.Holder.INSTANCE.getCustomStylePath(this);
        mapView.setMapCustomStylePath(customStylePath);
        mapView.setMapCustomStyleEnable(true);
        mapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        // Zoom is limited to levels 4 through 7 and starts at 6, above the 5.5 threshold at which
        // addCityMarkers shows city names.
        baiduMap.setMaxAndMinZoomLevel(7, 4);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(6).build()));
        baiduMap.showMapPoi(false);
        baiduMap.setOnMapStatusChangeListener(new FootprintMapStatusListener(this));
    }

    public final void initViews() {
        // shareView is assigned only here, so a non-null value means the layout is already set;
        // returning early keeps setContentView from replacing the hierarchy and any content added
        // by initContentView.
        if (shareView != null) {
            return;
        }

        setContentView(R.layout.activity_footprint);

        networkStateLayout = findViewById(R.id.footprint_network_lyt);
        emptyLayout = findViewById(R.id.footprint_empty_lyt);
        emptyDescView = findViewById(R.id.footprint_empty_desc);
        syncButton = findViewById(R.id.footprint_empty_sync_btn);
        containerLayout = findViewById(R.id.footprint_container_lyt);
        shareView = findViewById(R.id.footprint_share);
        stateIcon = findViewById(R.id.footprint_state_icon);

        findViewById(R.id.footprint_back).setOnClickListener(v -> finish());

        networkStateLayout.setLoadingText(getString(R.string.footprint_data_updating));
    }

    public final void startSyncProgress() {
        // Builds a fresh dialog with max 100, progress 0, goal 98 and step 1, marks syncStarted,
        // and posts the ProgressUpdater runnable to the shared handler after the dialog is shown.
        progressDialog = new TimeoutProgressDialog(this);
        ((ProgressDialog) progressDialog).setMessage(getString(R.string.footprint_progress_sync));
        ((ProgressDialog) progressDialog).setProgressStyle(1);
        ((ProgressDialog) progressDialog).setCancelable(false);
        ((ProgressDialog) progressDialog).setMax(100);
        ((ProgressDialog) progressDialog).setProgress(0);
        progressTarget = 98;
        progressStep = 1;
        syncStarted = true;

        CommonUtils.showDialog(this, progressDialog);
        handler.post(progressRunnable);
    }

    public final void finishSyncProgress(boolean hasData) {
        if (progressDialog != null
                && ((ProgressDialog) progressDialog).isShowing()) {
            int p = ((ProgressDialog) progressDialog).getProgress();
            // At 95 or below, the goal becomes 100 and the step is sized so about ten steps
            // remain. For example, p = 40 gives r = 60, step ceil(6.0) = 6 and a delay of 50 * (60
            // / 6) = 500 ms, while p = 91 gives step 1 and 450 ms. The dialog closes and the
            // result is handled after that delay.
            if (p <= 95) {
                progressTarget = 100;
                int r = progressTarget - p;
                progressStep = (int) Math.ceil(1.0 * r / 10);
                int time = 50 * (r / progressStep);
                handler.postDelayed(() -> {
                    CommonUtils.cancelDialog(FootprintActivity.this, progressDialog);
                    progressDialog = null;
                    handleSyncResult(hasData);
                }, time);
            } else {
                // Above 95 the dialog closes at once, without waiting for the remaining steps.
                CommonUtils.cancelDialog(FootprintActivity.this, progressDialog);
                handleSyncResult(hasData);
            }
        } else {
            // Without a showing dialog, the result is handled immediately.
            handleSyncResult(hasData);
        }
    }


    public final void handleSyncResult(boolean hasData) {
        // Clears the first-load flag after any sync result, so later visits through onUserAgreed
        // skip the progress animation when no preprocessing is needed.
        boolean firstSync = SPUtils.getBoolean("sp_key_footprint_first_load");
        if (firstSync) {
            SPUtils.putBoolean("sp_key_footprint_first_load", false);
        }
        if (hasData) {
            refreshData();
        } else {
            showEmptyState();
        }
    }

    /**
     * Unlike the no-data state in the observer, this shows the not-yet-synced icon, the sync text
     * and a visible sync button.
     */
    public final void showEmptyState() {
        networkStateLayout.hideLoading();
        containerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.footprint_no_data_yet);
        emptyDescView.setText(R.string.footprint_empty_desc_sync);
        syncButton.setVisibility(View.VISIBLE);
        syncButton.setOnClickListener(v -> {
            // The button repeats the onUserAgreed decision without rebuilding views: load
            // directly, or start the preprocessor behind either a progress dialog or the loading
            // state.
            if (!FootprintPreProcessor.needsPreProcess()) {
                refreshData();
                return;
            }
            if (FootprintPreProcessor.needsCalendarOrHistory()) {
                startSyncProgress();
            } else {
                showLoading();
            }
            FootprintPreProcessor.getInstance().start(this);
        });
    }

    public final void showLoading() {
        networkStateLayout.showLoading();
        emptyLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView exists only after initContentView, hence the null check.
        CommonUtils.cancelDialog(this, progressDialog);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLiveEventReceived(LiveEvent event) {
        if (event instanceof FootprintEvent) {
            showEmptyState();
        }
    }

    public final void addCityMarkers(List<FootprintData.Coordinate> cityList) {
        // One marker view is reused for every city: its text is set, and
        // BitmapDescriptorFactory.fromView renders it into a separate icon before the next name is
        // written.
        View markerView = LayoutInflater.from(this).inflate(R.layout.layout_footprint_marker, null);
        ImageView iconView = markerView.findViewById(R.id.footprint_marker_icon);
        TextView cityView = markerView.findViewById(R.id.footprint_city_name);

        // Names show only above zoom 5.5, read once per call; the choice is baked into the icons,
        // so changing it needs another call.
        cityView.setVisibility(baiduMap.getMapStatus().zoom > 5.5F ? View.VISIBLE : View.GONE);

        List<OverlayOptions> markers = new ArrayList<>();
        for (FootprintData.Coordinate city : cityList) {
            cityView.setText(city.getCity());

            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView);
            LatLng position = new LatLng(city.getLat(), city.getLng());

            // The y offset is the marker view height minus half the icon height; for example, a
            // 120 px view with a 60 px icon gives 90.
            int offset = markerView.getHeight() - iconView.getHeight() / 2;
            MarkerOptions options = new MarkerOptions().position(position).yOffset(offset).icon(icon);
            markers.add(options);
        }
        // Clearing first makes repeated calls replace the markers rather than stack them.
        baiduMap.clear();
        baiduMap.addOverlays(markers);
    }


    /**
     * These static methods expose fields and steps through an activity argument.
     */
    public static TimeoutProgressDialog getProgressDialog(FootprintActivity activity) {
        return activity.progressDialog;
    }

    public static void finishSyncProgress(FootprintActivity activity, boolean hasData) {
        activity.finishSyncProgress(hasData);
    }

    public static Handler getHandler(FootprintActivity activity) {
        return activity.handler;
    }

    public static int getProgressTarget(FootprintActivity activity) {
        return activity.progressTarget;
    }

    public static int getProgressStep(FootprintActivity activity) {
        return activity.progressStep;
    }

    public static void initViewsOf(FootprintActivity activity) {
        activity.initViews();
    }

    /** The preprocessor's loading step: builds the views once (a full sync shows only the progress dialog) and shows loading. */
    public static void showLoadingState(FootprintActivity activity) {
        activity.initViews();
        activity.showLoading();
    }

    public static void initContentViewOf(FootprintActivity activity) {
        activity.initContentView();
    }

    public static BaiduMap getBaiduMap(FootprintActivity activity) {
        return activity.baiduMap;
    }

    public static void addCityMarkers(FootprintActivity activity, List<FootprintData.Coordinate> cityList) {
        activity.addCityMarkers(cityList);
    }

    public static FootprintData getFootprintData(FootprintActivity activity) {
        return activity.footprintData;
    }

    /**
     * Receives the consent dialog outcome: whether confirm was pressed, and whether the
     * destination recognition box was checked.
     */
    public interface DialogResultCallback {
        void onResult(boolean isPositive, boolean isChecked);
    }
}
