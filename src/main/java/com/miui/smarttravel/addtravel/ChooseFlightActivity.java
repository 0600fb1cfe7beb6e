/*
 * Lists candidate flights for a flight number passed in the launching intent, lets the user add
 * one of them as a trip, and reacts to the result of that save. onCreate reads the number, gets
 * TravelAddViewModel and fills FlightAdapter from the getFlightChoices LiveData. Every row's add
 * button carries its ChooseFlightBean as a tag and shares addClickListener, which rejects flights
 * that have already landed and otherwise calls saveFlightTravel. AddTravelEvent notifications then
 * show or hide a loading dialog and turn the response code into navigation or a toast.
 */
package com.miui.smarttravel.addtravel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.miui.smarttravel.net.bean.ChooseFlightBean;
import app.trip.viewmodel.TravelAddViewModel;

import miui.app.ProgressDialog;

/**
 * Holds the view model, adapter and lazily built loading dialog; the click listener and the event
 * handler both read these fields after onCreate has set them.
 */
public class ChooseFlightActivity extends BaseActivity {
    public TravelAddViewModel viewModel;

    public String flightNum;
    public FlightAdapter adapter;
    public ProgressDialog loadingDialog;

    /**
     * The "flight_num" key must match the key onCreate reads, or the activity starts with a null
     * flight number.
     */
    public static Intent createIntent(Context context, String flightNum) {
        Intent intent = new Intent(context, ChooseFlightActivity.class);
        intent.putExtra("flight_num", flightNum);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_flight);

        // The extra may be missing or empty. It is uppercased only when present, and it reaches
        // saveFlightTravel exactly as stored here.
        flightNum = getIntent().getStringExtra("flight_num");
        if (!TextUtils.isEmpty(flightNum)) {
            flightNum = flightNum.toUpperCase();
        }
        // The view model is scoped to this activity, so the flight list and save calls go through
        // one shared instance for its lifetime.
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(TravelAddViewModel.class);
        final RecyclerView recyclerView = findViewById(R.id.choose_flight_list);
        final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.choose_flight_divider);
        // When the divider drawable cannot be loaded, the decoration keeps its default divider
        // instead of failing.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(decoration);
        adapter = new FlightAdapter(this);
        recyclerView.setAdapter(adapter);

        // A non-empty list is handed to appendItems; a null or empty emission clears the adapter,
        // so the screen never shows rows from an earlier result next to an empty one.
        viewModel.getFlightChoices().observe(this, datas -> {
            if (datas != null && !datas.isEmpty()) {
                adapter.appendItems(datas);
            } else {
                adapter.clear();
            }
        });


        // Subscribes to AddTravelEvent, which onLiveEventReceived below turns into dialog and
        // toast updates.
        registerLiveEvent(AddTravelEvent.class);
    }

    /**
     * An inner (non-static) class, so binding can call the activity's getString and attach its
     * shared addClickListener.
     */
    class FlightAdapter extends BaseRecyclerAdapter {
        public FlightAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
            return new FlightViewHolder(inflater.inflate(R.layout.item_layout_choose_flight, viewGroup, false));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position) {
            ChooseFlightBean data = (ChooseFlightBean) item;
            FlightViewHolder holder = (FlightViewHolder) viewHolder;

            CommonUtils.setTextSafely(holder.dateText, data.getDate(), "", data.getDate(), "");
            CommonUtils.setTextSafely(holder.flightNumText, data.getFlightNo(), "", data.getFlightNo(), "");
            // Plan times come as "yyyy-MM-dd HH:mm" and only the clock part is shown; a day change
            // is signalled separately by arrivalDayDiffText.
            holder.departureTimeText.setText(TimeUtils.reformatDate(data.getDepPlanDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            holder.arrivalTimeText.setText(TimeUtils.reformatDate(data.getArrPlanDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            CommonUtils.setTextSafely(holder.departureStationText, data.getDepAirport(), "", data.getDepAirport(), "");
            CommonUtils.setTextSafely(holder.arrivalStationText, data.getArrAirport(), "", data.getArrAirport(), "");
            // The duration is multiplied by 60000, the number of milliseconds in a minute; for 135
            // it passes 8100000 ms to formatDuration.
            holder.durationText.setText(TimeUtils.formatDuration(data.getFlyDuration() * 60000));
            // The bean is stored on the button on every bind, so a recycled row's button always
            // refers to the flight it currently shows.
            holder.addButton.setTag(data);
            holder.addButton.setOnClickListener(addClickListener);

            CommonUtils.applyTouchEffect(holder.addButton, holder.addButton);

            String timeDiffStr = data.getDepArrDayDiffStr();
            // An empty day-difference string hides the label, so a recycled row does not keep
            // another flight's "+1"-style marker.
            if (TextUtils.isEmpty(timeDiffStr)) {
                holder.arrivalDayDiffText.setVisibility(View.GONE);
            } else {
                holder.arrivalDayDiffText.setVisibility(View.VISIBLE);
                holder.arrivalDayDiffText.setText(timeDiffStr);
            }
            // Spoken arrival text: the day-difference phrase only when the difference is non-zero,
            // then arrival time, the arrival label, the station view's content description and the
            // flight time.
            String arrivalDesc = CommonUtils.joinText(
                    data.getDepArrDayDiff() == 0 ? "" : getString(R.string.desc_dep_arr_day_diff, data.getDepArrDayDiff()),
                    holder.arrivalTimeText.getText(),
                    getString(R.string.add_travel_choose_train_arr),
                    holder.arrivalStationText.getContentDescription(),
                    ",",
                    getString(R.string.desc_take_time, holder.durationText.getText().toString())
            );
            // The row description reads back text the views were given above, so it must be built
            // after all the setText calls in this method.
            holder.itemView.setContentDescription(CommonUtils.joinText(
                    holder.dateText.getText(),
                    ",", holder.flightNumText.getText(),
                    ",", holder.departureTimeText.getText(),
                    getString(R.string.notification_set_out_from, holder.departureStationText.getText().toString()),
                    ",", arrivalDesc
            ));
        }
    }

    /**
     * Caches the item's child views once per inflated row so binding does not repeat findViewById.
     */
    private static class FlightViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView flightNumText;
        public TextView departureTimeText;
        public TextView arrivalTimeText;
        public TextView arrivalDayDiffText;
        public TextView departureStationText;
        public TextView arrivalStationText;
        public TextView durationText;
        public View addButton;

        public FlightViewHolder(View container) {
            super(container);
            dateText = container.findViewById(R.id.choose_flight_item_date);
            flightNumText = container.findViewById(R.id.choose_flight_item_num);
            departureTimeText = container.findViewById(R.id.choose_flight_item_start_time);
            arrivalTimeText = container.findViewById(R.id.choose_flight_item_end_time);
            arrivalDayDiffText = container.findViewById(R.id.choose_flight_item_end_time_day);
            departureStationText = container.findViewById(R.id.choose_flight_item_start_location);
            arrivalStationText = container.findViewById(R.id.choose_flight_item_end_location);
            durationText = container.findViewById(R.id.choose_flight_item_duration);
            addButton = container.findViewById(R.id.choose_flight_item_add);
        }
    }

    /**
     * Converts the arrival time from the flight's zone into the device zone when a zone is known,
     * otherwise parses the string as given. An arrival at or before now gives a toast and a
     * warning; a later one is saved with the activity's uppercased flight number.
     */
    public View.OnClickListener addClickListener = v -> {
        ChooseFlightBean data = (ChooseFlightBean) v.getTag();

        String arrTimeStr = data.getArrPlanDateTime();
        String myTimeZone = TimeUtils.getCurrentTimeZone();
        if (!TextUtils.isEmpty(myTimeZone)) {
            arrTimeStr = TimeUtils.convertDateTimeZone(arrTimeStr, data.getArrZone(), myTimeZone);
        }
        long arrTime = TimeUtils.parseDateTime(arrTimeStr);
        if (arrTime <= System.currentTimeMillis()) {
            CommonUtils.showToast(R.string.add_travel_time_expired);
            NotificationHelper.warn("ChooseFlight", "addToServer fail, time already over", false);
        } else {
            viewModel.saveFlightTravel(flightNum, data);
        }

    };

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
            // Load state and response code are checked independently, so a single event can both
            // show and dismiss the dialog.
            if (respCode != null) {
                CommonUtils.dismissDialog(this, loadingDialog);
                switch (respCode) {
                    case 0:
                        GarriDorActivity.start(this, true);
                        CommonUtils.showToast(R.string.add_travel_success);
                        finish();
                        break;
                    case 1002:
                    case 1003:
                        CommonUtils.showToast(R.string.add_travel_time_expired);
                        break;
                    case 1004:
                        CommonUtils.showToast(R.string.add_travel_flight_cancelled);
                        break;
                    default:
                        CommonUtils.showToast(R.string.add_travel_unknown_mistake);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before the activity is torn down so its window is not left attached
        // to a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Exposes the shared add listener to code outside the activity.
     */
    public static View.OnClickListener getAddClickListener(ChooseFlightActivity activity) {
        return activity.addClickListener;
    }
}
