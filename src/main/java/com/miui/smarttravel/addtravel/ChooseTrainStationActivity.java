/*
 * Shows a train's stops as a timeline, lets the user pick departure and arrival stops, and saves
 * them as a trip. onCreate reads the train number, date, seat and departure station code from the
 * intent. It observes getTrainStations, and when the code matches a stop it marks that stop as the
 * departure and the lowest selectable row. Row clicks go to ChooseStationClickListener, and the
 * add button calls addToServer(true), which may shift both chosen beans' dates by the stored
 * dayDiff before saveTrainTravel. AddTravelEvent results either finish the screen or undo that
 * shift; code 1001 instead offers a retry through addToServer(false), which sends unshifted dates.
 */
package com.miui.smarttravel.addtravel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.common.bus.event.AddTravelEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import com.miui.smarttravel.lib_common.bus.LiveEvent;
import app.addtravel.ChooseStationClickListener;
import com.miui.smarttravel.net.bean.TrainStationBean;
import app.trip.viewmodel.TravelAddViewModel;

import java.util.List;

import miui.app.AlertDialog;
import miui.app.ProgressDialog;

public class ChooseTrainStationActivity extends BaseActivity {

    /**
     * The four extra keys must match the ones onCreate reads; a null depStationCode leaves every
     * stop selectable.
     */
    public static Intent createIntent(Context context, String trainNum, String date, String seatNum, String depStationCode) {
        Intent intent = new Intent(context, ChooseTrainStationActivity.class);
        intent.putExtra("train_num", trainNum);
        intent.putExtra("dep_date", date);
        intent.putExtra("seat_no", seatNum);
        intent.putExtra("dep_station_code", depStationCode);
        return intent;
    }

    public String trainNum;
    public String depDate;
    public String seatNo;
    public String depStationCode;
    /**
     * Day offset between the requested date and the departure stop's date as computed by the last
     * addToServer; undoDayShift and the not-found dialog both read it afterwards.
     */
    public int dayDiff;
    public TravelAddViewModel viewModel;
    public TextView depStationText;
    public TextView arrStationText;
    public RecyclerView stationList;
    public StationAdapter adapter;
    public Button addButton;

    public ProgressDialog loadingDialog;
    public Dialog notFoundDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_train_station);

        // When the extra is missing or empty, trainNum becomes the "none yet" resource text, and
        // that text is also what gets uppercased, displayed and sent to saveTrainTravel.
        trainNum = CommonUtils.defaultIfEmpty(
                getIntent().getStringExtra("train_num"), getString(R.string.desc_none_yet));
        if (!TextUtils.isEmpty(trainNum)) {
            trainNum = trainNum.toUpperCase();
        }
        depDate = getIntent().getStringExtra("dep_date");
        seatNo = getIntent().getStringExtra("seat_no");
        if (!TextUtils.isEmpty(seatNo)) {
            seatNo = seatNo.toUpperCase();
        }
        depStationCode = getIntent().getStringExtra("dep_station_code");
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(TravelAddViewModel.class);

        TextView trainNumText = findViewById(R.id.choose_train_num);
        depStationText = findViewById(R.id.choose_train_dep_station);
        arrStationText = findViewById(R.id.choose_train_arr_station);
        stationList = findViewById(R.id.choose_train_list);
        addButton = findViewById(R.id.choose_train_add);
        // The button always takes the plan-A path; if either selected bean comes back null,
        // addToServer only logs and returns.
        addButton.setOnClickListener(v -> addToServer(true));

        adapter = new StationAdapter(this);
        stationList.setAdapter(adapter);
        // The listener is given the activity, so the row selection it handles can reach the
        // adapter and station labels through the static accessors at the end of this class.
        adapter.listener = new ChooseStationClickListener(this);
        setTextSafely(trainNumText, trainNum, "", getString(R.string.traffic_train_no) + trainNum);
        // Empty names show the "choose departure/arrival" prompts in the faint colour until stops
        // are picked.
        updateDepStation("");
        updateArrStation("");

        viewModel.getTrainStations().observe(this, datas -> {
            if (datas != null && !datas.isEmpty()) {
                adapter.appendItems(datas);
                if (!TextUtils.isEmpty(depStationCode)) {
                    List<TrainStationBean> items = adapter.items;
                    if (items != null && !items.isEmpty()) {
                        // Stays -1 when no stop has the requested code.
                        int depIndex = -1;
                        for (int i = 0; i < items.size(); i++) {
                            TrainStationBean data = items.get(i);
                            if (depStationCode.equals(data.getStationCode())) {
                                depIndex = i;
                                updateDepStation(data.getStationName());
                                break;
                            }
                        }
                        // Rejects a match on the last stop, since no arrival could follow it. For
                        // 5 stops, a match at index 2 sets both fields to 2, grays rows 0–1 and
                        // scrolls to row 2, while a match at 4 changes nothing. With no match, -1
                        // passes the check and both fields become -1.
                        if (depIndex < adapter.items.size() - 1) {
                            adapter.depIndex = depIndex;
                            adapter.minSelectableIndex = depIndex;
                            getStationList(this).scrollToPosition(adapter.minSelectableIndex);
                        }
                        // Needed because the selection indices changed outside the adapter;
                        // without it the visible rows keep their old styling.
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Clears the items list directly and hides the footer, so an empty or null result
                // leaves a blank timeline.
                adapter.items.clear();
                adapter.footerShown = false;
                adapter.notifyDataSetChanged();
            }
        });

        registerLiveEvent(AddTravelEvent.class);
    }

    @Override
    public void onLiveEventReceived(LiveEvent event) {
        if (event instanceof AddTravelEvent) {
            AddTravelEvent addEvent = (AddTravelEvent) event;
            if (addEvent.getLoadState() == 1) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(this);
                    loadingDialog.setMessage(getString(R.string.network_loading_text));
                    loadingDialog.setCancelable(false);
                }
                CommonUtils.showDialog(this, loadingDialog);
            }
            Integer respCode = addEvent.getRespCode();
            if (respCode != null) {
                CommonUtils.dismissDialog(this, loadingDialog);
                switch (respCode) {
                    case 0:
                    case 1004:
                        GarriDorActivity.start(this, true);
                        CommonUtils.showToast(R.string.add_travel_success);
                        finish();
                        break;
                    case 1001:
                        // Runs before the dialog but does not reset dayDiff, so the dialog can
                        // still show the shifted date.
                        undoDayShift();
                        showUploadNotFoundDialog();
                        break;
                    case 1002:
                    case 1003:
                        undoDayShift();
                        CommonUtils.showToast(R.string.add_travel_date_expired);
                        break;
                    default:
                        undoDayShift();
                        CommonUtils.showToast(R.string.add_travel_unknown_mistake);
                        break;
                }
            }
        }
    }

    /**
     * Caches one timeline row's views: the connector segments above and below the dot, the dot
     * itself, and the departure/arrival label.
     */
    private static class StationViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeText;
        public View stationContainer;
        public TextView stationNameText;
        public View topIndicator;
        public View middleIndicator;
        public View bottomIndicator;
        public CheckBox selectCheckBox;

        public StationViewHolder(View container) {
            super(container);
            rootView = container.findViewById(R.id.choose_train_item_root_fly);
            timeText = container.findViewById(R.id.choose_train_item_time);
            stationContainer = container.findViewById(R.id.choose_train_item_station_fly);
            stationNameText = container.findViewById(R.id.choose_train_item_station);
            topIndicator = container.findViewById(R.id.choose_train_item_indicator_top);
            middleIndicator = container.findViewById(R.id.choose_train_item_indicator_middle);
            bottomIndicator = container.findViewById(R.id.choose_train_item_indicator_bottom);
            selectCheckBox = container.findViewById(R.id.choose_train_item_checked);
        }
    }

    /**
     * depIndex and arrIndex mark the chosen stops and minSelectableIndex the earliest stop
     * allowed; -1 means none in each case.
     */
    public class StationAdapter extends BaseRecyclerAdapter {

        public int depIndex = -1;
        public int arrIndex = -1;
        public int minSelectableIndex = -1;

        public StationAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
            return new StationViewHolder(inflater.inflate(R.layout.item_layout_choose_train, viewGroup, false));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position) {
            TrainStationBean data = (TrainStationBean) item;
            StationViewHolder holder = (StationViewHolder) viewHolder;

            // The connector is hidden above the first stop and below the last so the timeline has
            // open ends.
            if (position == 0) {
                holder.topIndicator.setVisibility(View.INVISIBLE);
            } else {
                holder.topIndicator.setVisibility(View.VISIBLE);
            }
            if (position == items.size() - 1) {
                holder.bottomIndicator.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomIndicator.setVisibility(View.VISIBLE);
            }

            // Every bind resets all segments to gray and hides the label first, because holders
            // are recycled and would otherwise keep another row's highlight.
            holder.topIndicator.setBackgroundResource(R.drawable.normal_gray_rect);
            holder.middleIndicator.setBackgroundResource(R.drawable.normal_gray_circle);
            holder.bottomIndicator.setBackgroundResource(R.drawable.normal_gray_rect);
            holder.selectCheckBox.setVisibility(View.GONE);
            // With departure 2 and arrival 5, row 2 gets a blue dot, a blue lower segment and the
            // departure label. Rows 3–4 are blue above and below, and row 5 is blue above with the
            // arrival label. While arrIndex is -1 this range is empty for any row.
            if (position >= depIndex && position <= arrIndex) {
                // selected
                holder.middleIndicator.setBackgroundResource(R.drawable.normal_blue_circle);
                if (position == depIndex) {
                    holder.bottomIndicator.setBackgroundResource(R.drawable.normal_blue_rect);
                    holder.topIndicator.setBackgroundResource(R.drawable.normal_gray_rect);
                    holder.selectCheckBox.setVisibility(View.VISIBLE);
                    holder.selectCheckBox.setText(getString(R.string.add_travel_choose_train_dep));
                } else if (position == arrIndex) {
                    holder.bottomIndicator.setBackgroundResource(R.drawable.normal_gray_rect);
                    holder.topIndicator.setBackgroundResource(R.drawable.normal_blue_rect);
                    holder.selectCheckBox.setVisibility(View.VISIBLE);
                    holder.selectCheckBox.setText(getString(R.string.add_travel_choose_train_arr));
                } else {
                    holder.bottomIndicator.setBackgroundResource(R.drawable.normal_blue_rect);
                    holder.topIndicator.setBackgroundResource(R.drawable.normal_blue_rect);
                }
            } else if (position == depIndex && !hasArrivalSelected()) {
                // selecting dep
                holder.middleIndicator.setBackgroundResource(R.drawable.normal_blue_circle);
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                holder.selectCheckBox.setText(getString(R.string.add_travel_choose_train_dep));
            }

            // The stop's arrival time is shown, or its departure time when it has no arrival time.
            if (!TextUtils.isEmpty(data.getArrDateTime())) {
                holder.timeText.setText(TimeUtils.reformatDate(data.getArrDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            } else {
                holder.timeText.setText(TimeUtils.reformatDate(data.getDepDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            }
            holder.stationNameText.setText(data.getStationName());
            // Rows before minSelectableIndex are disabled, faded and grayed, and they return early
            // so the normal background below does not override the gray one. The row at the index
            // is disabled but looks normal, and later rows are enabled. With -1 every row is
            // enabled.
            if (position <= minSelectableIndex) {
                if (position == minSelectableIndex) {
                    holder.rootView.setEnabled(false);
                    holder.stationNameText.setTextColor(ContextCompat.getColor(context, R.color.text_color_80));
                } else {
                    holder.rootView.setEnabled(false);
                    holder.stationNameText.setTextColor(ContextCompat.getColor(context, R.color.text_color_30));
                    holder.stationContainer.setBackgroundResource(R.drawable.train_station_item_gray_bg);
                    return;
                }
            } else {
                holder.rootView.setEnabled(true);
                holder.stationNameText.setTextColor(ContextCompat.getColor(context, R.color.text_color_80));
            }
            holder.stationContainer.setBackgroundResource(R.drawable.train_station_item_bg);
        }

        /**
         * An arrival is considered chosen once arrIndex leaves its -1 default.
         */
        public boolean hasArrivalSelected() {
            return arrIndex != -1;
        }
    }

    /**
     * An empty name shows the departure prompt in the faint colour; a real name uses full-strength
     * text.
     */
    public final void updateDepStation(String name) {
        if (TextUtils.isEmpty(name)) {
            depStationText.setText(R.string.add_travel_choose_train_dep_station);
            depStationText.setTextColor(ContextCompat.getColor(this, R.color.text_color_20));
        } else {
            depStationText.setText(name);
            depStationText.setTextColor(ContextCompat.getColor(this, R.color.text_color_100));
        }
    }

    public final void updateArrStation(String name) {
        if (TextUtils.isEmpty(name)) {
            arrStationText.setText(R.string.add_travel_choose_train_arr_station);
            arrStationText.setTextColor(ContextCompat.getColor(this, R.color.text_color_20));
        } else {
            arrStationText.setText(name);
            arrStationText.setTextColor(ContextCompat.getColor(this, R.color.text_color_100));
        }
    }

    /**
     * With planA, dayDiff is the day count between the intent date and the date part of the
     * departure stop's time; without it, dayDiff is 0 and no shift happens. The chosen beans,
     * fetched again by the same indices, are moved by -dayDiff before the arrival-time check. Past
     * arrivals undo the shift and toast; otherwise the trip is saved.
     */
    public final void addToServer(boolean planA) {
        TrainStationBean depBean = (TrainStationBean) adapter.getItem(adapter.depIndex);
        TrainStationBean arrBean = (TrainStationBean) adapter.getItem(adapter.arrIndex);
        if (depBean == null || arrBean == null) {
            NotificationHelper.warn("ChooseTrain", "addToServer return " + depBean + " " + arrBean, false);
            return;
        }

        if (planA) {
            String depTimeStr = depBean.getDepDateTime();
            dayDiff = TimeUtils.daysBetweenWithPattern(depDate, "yyyy-MM-dd", depTimeStr, "yyyy-MM-dd", null);
        } else {
            dayDiff = 0;
        }
        NotificationHelper.debug("ChooseTrain", "dayDiff=" + dayDiff, false);
        if (dayDiff != 0) {
            TrainStationBean tempDepBean = (TrainStationBean) adapter.getItem(adapter.depIndex);
            TrainStationBean tempArrBean = (TrainStationBean) adapter.getItem(adapter.arrIndex);
            // change station date according to dayDiff
            shiftStationDates(tempDepBean, -dayDiff);
            shiftStationDates(tempArrBean, -dayDiff);
        }

        // The expiry check uses arrBean's arrival time as it stands after the shift above.
        long arrTime = TimeUtils.parseDateTime(arrBean.getArrDateTime());
        if (arrTime <= System.currentTimeMillis()) {
            undoDayShift();
            CommonUtils.showToast(R.string.add_travel_date_expired);
        } else {
            viewModel.saveTrainTravel(trainNum, seatNo, depBean, arrBean);
        }
    }

    /**
     * A zero offset or a null station changes nothing; each non-empty time is moved by dayDiff
     * days and rewritten as "yyyy-MM-dd HH:mm".
     */
    public final void shiftStationDates(TrainStationBean station, int dayDiff) {
        if (dayDiff != 0 && station != null) {
            if (!TextUtils.isEmpty(station.getDepDateTime())) {
                station.setDepDateTime(TimeUtils.formatDateOffset(station.getDepDateTime(), dayDiff, "yyyy-MM-dd HH:mm"));
            }
            if (!TextUtils.isEmpty(station.getArrDateTime())) {
                station.setArrDateTime(TimeUtils.formatDateOffset(station.getArrDateTime(), dayDiff, "yyyy-MM-dd HH:mm"));
            }
        }
    }

    /**
     * Reverses addToServer's shift by applying +dayDiff: a dayDiff of 2 moved the beans back 2
     * days, and this moves them forward 2. It does nothing when dayDiff is 0.
     */
    public final void undoDayShift() {
        if (dayDiff == 0) {
            return;
        }
        TrainStationBean tempDepBean = (TrainStationBean) adapter.getItem(adapter.depIndex);
        TrainStationBean tempArrBean = (TrainStationBean) adapter.getItem(adapter.arrIndex);
        // undo station date shift
        shiftStationDates(tempDepBean, dayDiff);
        shiftStationDates(tempArrBean, dayDiff);
    }

    private void showUploadNotFoundDialog() {
        TrainStationBean depBean = (TrainStationBean) adapter.getItem(adapter.depIndex);
        TrainStationBean arrBean = (TrainStationBean) adapter.getItem(adapter.arrIndex);
        if (depBean == null || arrBean == null) {
            NotificationHelper.warn("ChooseTrain", "showUploadNotFoundDialog return " + depBean + " " + arrBean, false);
            return;
        }

        // The message names the requested date and that date offset by dayDiff; with dayDiff 1 the
        // second date is one day after depDate.
        String notFoundTip = getString(R.string.add_travel_response_tip_not_found,
                depDate,
                depBean.getStationName(),
                arrBean.getStationName(),
                trainNum,
                TimeUtils.formatDateOffset(depDate, dayDiff, "yyyy-MM-dd"),
                depBean.getStationName(),
                arrBean.getStationName(),
                trainNum);
        // Confirm retries with planA false, which keeps the stations' own dates; cancel only
        // closes the dialog.
        notFoundDialog = new AlertDialog.Builder(this)
                .setMessage(notFoundTip)
                .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> addToServer(false))
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> CommonUtils.dismissDialog(ChooseTrainStationActivity.this, notFoundDialog))
                .create();
        CommonUtils.showDialog(this, notFoundDialog);
    }

    @Override
    public void onDestroy() {
        // Either dialog may still be null here if it was never created.
        super.onDestroy();
        CommonUtils.dismissDialog(this, notFoundDialog);
        CommonUtils.dismissDialog(this, loadingDialog);
    }

    /**
     * These static accessors let code outside the activity, such as the station click listener,
     * read the adapter, list and button and update the station labels.
     */
    public static StationAdapter getAdapter(ChooseTrainStationActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getStationList(ChooseTrainStationActivity activity) {
        return activity.stationList;
    }

    public static Button getAddButton(ChooseTrainStationActivity activity) {
        return activity.addButton;
    }

    public static void setDepStation(ChooseTrainStationActivity activity, String name) {
        activity.updateDepStation(name);
    }

    public static void setArrStation(ChooseTrainStationActivity activity, String name) {
        activity.updateArrStation(name);
    }
}
