/*
 * Lets the user pick the arrival station of a train trip and upload it as the trip's destination.
 * Trip, train, departure station and date come from a deep-link URI or from intent extras built by
 * createIntent. onUserAgreed builds the screen and requests the train's stations. Tapping a row
 * marks it selected in the adapter and enables the action bar confirm button, whose click sends
 * the chosen station code for the trip. Both network calls are kept in fields so they can be
 * cancelled on destroy or before a new upload, and static accessors expose the activity's fields.
 */
package com.miui.smarttravel.addtravel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.addtravel.QueryStationsCallback;
import app.addtravel.TrainStationAdapter;
import app.addtravel.UploadCallback;
import app.notify.NotificationHelper;
import app.featured.BaseRecyclerAdapter;
import app.common.DeviceManager;
import app.footprint.util.TimeUtils;
import app.network.interceptor.ApiClient;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.NetworkStateLayout;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.TrainStationBean;
import com.miui.smarttravel.net.bean.UpdateDestinationBean;
import com.xiaomi.stat.MiStatParams;

import retrofit2.Call;

import java.util.List;

import miui.app.ActionBar;

public class SelectStationActivity extends BaseActivity {

    public NetworkStateLayout networkStateLayout;
    public RecyclerView stationList;

    public ImageView confirmButton;

    /**
     * Holds the rows and, in selectedIndex, the position of the chosen station; -1 means nothing
     * is chosen yet and makes the confirm action do nothing.
     */
    public TrainStationAdapter adapter;

    public boolean fromScheme;
    public String tripId;
    public String trainNo;
    public String depStationCode;
    public String depDate;

    /**
     * Station list stored through setStations; the confirm click indexes it with the adapter's
     * selected position, so it has to line up with the rows that showStations appended.
     */
    public List<TrainStationBean> stations;

    /**
     * Kept so onDestroy can cancel the station query and the destination upload while they are
     * still pending.
     */
    public Call<BaseResponse<List<TrainStationBean>>> stationsCall;
    public Call<BaseResponse<UpdateDestinationBean>> updateCall;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops in-flight Retrofit requests when the screen goes away, and clearing the
        // fields leaves no reference to a finished screen's call.
        if (stationsCall != null) {
            stationsCall.cancel();
            stationsCall = null;
        }

        if (updateCall != null) {
            updateCall.cancel();
            updateCall = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The confirm button is enabled only after a row has been tapped, so this flag records
            // whether the user left with a station selected.
            boolean bNextEnable = confirmButton.isEnabled();
            MiStatParams params = new MiStatParams();
            params.putBoolean("back_click", bNextEnable);
            NotificationHelper.trackEvent("select_station", "back_click", params);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserAgreed() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A deep link carries the trip parameters as URI query parameters; otherwise they are read
        // from the extras that createIntent writes under the same keys, and missing values stay
        // null.
        if (uri != null) {
            tripId = uri.getQueryParameter("tripId");
            trainNo = uri.getQueryParameter("trainNo");
            depStationCode = uri.getQueryParameter("depStationCode");
            depDate = uri.getQueryParameter("depDate");
        } else {
            tripId = intent.getStringExtra("tripId");
            trainNo = intent.getStringExtra("trainNo");
            depStationCode = intent.getStringExtra("depStationCode");
            depDate = intent.getStringExtra("depDate");
        }
        // Drives the launch_from statistic: fyp when opened from a URI, app otherwise.
        fromScheme = uri != null;
        createActionBar();
        setContentView(R.layout.activity_select_destination);

        networkStateLayout = findViewById(R.id.select_station_network_lyt);
        // The retry action of the network state layout reissues the same station query.
        networkStateLayout.setRetryClickListener(v -> loadStations());

        stationList = findViewById(R.id.station_list);
        adapter = new TrainStationAdapter(this, depStationCode);
        adapter.listener = new StationClickListener();
        stationList.setAdapter(adapter);

        loadStations();
        /*s stats */
        MiStatParams params = new MiStatParams();
        String src = fromScheme ? "fyp" : "app";
        int runningInSeconds = 0;
        params.putString("launch_from", TextUtils.isEmpty(src) ? "-" : src);
        params.putInt("state", runningInSeconds);
        // The departure date string is parsed with the yyyy-MM-dd pattern; the day count from now
        // to it is computed and sent only when statistics are enabled.
        long departDate = TimeUtils.parseToMillis(depDate, "yyyy-MM-dd");
        if (NotificationHelper.statEnabled) {
            int days = TimeUtils.daysBetween(System.currentTimeMillis(), departDate);
            params.putInt("departure_date_duration", days);
            NotificationHelper.trackEvent("select_station", "show", params);
        }
        /*e stats */
    }

    /**
     * Builds the explicit intent for in-app launches; its extra keys must match those read in
     * onUserAgreed when no URI is present.
     */
    public static Intent createIntent(Context context, String tripId, String trainNo, String depStationCode, String departDate) {
        Intent intent = new Intent();
        intent.setClass(context, SelectStationActivity.class);
        intent.putExtra("tripId", tripId);
        intent.putExtra("trainNo", trainNo);
        intent.putExtra("depStationCode", depStationCode);
        intent.putExtra("depDate", departDate);
        return intent;
    }

    /**
     * Appends whatever list setStations last stored to the adapter's rows.
     */
    public static void showStations(SelectStationActivity activity) {
        activity.adapter.appendItems(activity.stations);
    }

    public static String getTripId(SelectStationActivity activity) {
        return activity.tripId;
    }

    /**
     * Stores the list and returns it unchanged so the caller can keep using it.
     */
    public static List<TrainStationBean> setStations(SelectStationActivity activity, List<TrainStationBean> stations) {
        activity.stations = stations;
        return stations;
    }

    public static boolean isFromScheme(SelectStationActivity activity) {
        return activity.fromScheme;
    }

    public static NetworkStateLayout getNetworkStateLayout(SelectStationActivity activity) {
        return activity.networkStateLayout;
    }

    public static ImageView getConfirmButton(SelectStationActivity activity) {
        return activity.confirmButton;
    }

    public static TrainStationAdapter getAdapter(SelectStationActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getStationList(SelectStationActivity activity) {
        return activity.stationList;
    }

    /**
     * Queries stations for the train, date and departure station, handing the result to
     * QueryStationsCallback with this activity; each call replaces stationsCall, so onDestroy
     * cancels only the latest request.
     */
    public final void loadStations() {
        stationsCall = ApiClient.getDefaultService().getTrainStations(trainNo, depDate, depStationCode);
        stationsCall.enqueue(new QueryStationsCallback(this));
    }

    /**
     * Run before each upload so only the request from the latest confirm tap stays pending and
     * cancellable.
     */
    public final void cancelUpdate() {
        if (updateCall != null) {
            updateCall.cancel();
            updateCall = null;
        }
    }

    @Override
    public void onCreatedActionBar(ActionBar actionBar) {
        // The confirm button is built in code and placed as the action bar's end view; it starts
        // disabled and the row click listener enables it.
        confirmButton = new ImageView(this);
        confirmButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.action_mode_title_button_confirm));
        confirmButton.setContentDescription(getString(R.string.save));
        confirmButton.setOnClickListener(v -> {
                NotificationHelper.trackSimpleEvent("select_station", "finish_click");
                int selectedIndex = adapter.selectedIndex;
                // No row chosen yet, so nothing is sent.
                if (selectedIndex == -1) {
                    NotificationHelper.logWarn("SelectStation", "ActionBar Confirm warring : arriveStationIndex cannot be -1", false);
                    return;
                }
                // The adapter position doubles as an index into stations, e.g. tapping the fourth
                // row sends the station code of stations.get(3).
                TrainStationBean station = stations.get(selectedIndex);
                String arriveStationCode = station.getStationCode();
                cancelUpdate();
                // The upload carries both device id hashes, the trip id and the arrival station
                // code; UploadCallback receives this activity to handle the reply.
                updateCall = ApiClient.getService(true).updateDestination(DeviceManager.getSha256DeviceId(),
                        DeviceManager.getMd5DeviceId(), tripId, arriveStationCode);
                updateCall.enqueue(new UploadCallback(this));
        });
        actionBar.setEndView(confirmButton);
        confirmButton.setEnabled(false);
    }

    /**
     * Keeps a single selection: the bean flag, the row checkbox and adapter.selectedIndex move
     * together from the old row to the tapped one.
     */
    private class StationClickListener extends BaseRecyclerAdapter.ItemClickListener<TrainStationBean> {
        @Override
        public void onItemClick(View view, int position) {
            // Any tap, even on the already chosen row, enables confirm.
            confirmButton.setEnabled(true);
            int lastIndex = adapter.selectedIndex;
            // Tapping the selected row again changes nothing else.
            if (lastIndex != position) {
                if (adapter.selectedIndex != -1) {
                    TrainStationBean lastChoice = (TrainStationBean) adapter.getItem(lastIndex);
                    lastChoice.setSelectState(false);
                    // If the old row is on screen its checkbox is unchecked directly; if not, the
                    // row is marked changed so the adapter rebinds it when it is laid out again.
                    TrainStationAdapter.TrainStationHolder lastHolder = (TrainStationAdapter.TrainStationHolder) stationList.findViewHolderForLayoutPosition(lastIndex);
                    if (lastHolder != null) {
                        lastHolder.selectCheckBox.setChecked(false);
                    } else {
                        adapter.notifyItemChanged(lastIndex);
                    }
                }
                // Example: with row 2 selected, tapping row 5 clears row 2's bean and checkbox,
                // then sets row 5's bean, sets selectedIndex to 5 and checks row 5's box if it is
                // visible.
                TrainStationBean currentChoice = (TrainStationBean) adapter.getItem(position);
                currentChoice.setSelectState(true);
                adapter.selectedIndex = position;
                TrainStationAdapter.TrainStationHolder currentHolder = (TrainStationAdapter.TrainStationHolder) stationList.findViewHolderForLayoutPosition(position);
                if (currentHolder != null) {
                    currentHolder.selectCheckBox.setChecked(true);
                }
            }
        }
    }
}
