/*
 * Screen where the user enters a flight or train number and a date and searches for the matching
 * trip. The mode comes from the launch URI: a path containing "/train" means train. It is read in
 * onUserAgreed and again in onNewIntent, and refreshModeUi switches the title, number hint and
 * seat field to match. searchTravel builds the intent for the next screen, picks the matching
 * LiveData from TravelAddViewModel, observes it once and then starts the query. The observer opens
 * the next screen, reports an expired trip, or, for an empty train result, reveals the
 * departure-station field. Station keywords are debounced through FuzzySearcher into
 * StationListAdapter, and the static accessors let the input watchers and click listener read and
 * write this activity's fields.
 */
package com.miui.smarttravel.addtravel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ActionDispatcher;

import app.addtravel.ConfirmInputWatcher;
import app.addtravel.FuzzySearcher;
import app.addtravel.SearchTextWatcher;
import app.addtravel.StationClickListener;
import app.addtravel.StationListAdapter;
import app.addtravel.TravelInputWatcher;

import app.notify.NotificationHelper;
import app.common.widget.UpperCaseTransformation;
import app.navigate.NavigateManager;
import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.footprint.util.TimeUtils;
import app.trip.viewmodel.TravelAddViewModel;

import androidx.lifecycle.ViewModelProvider;
import com.miui.smarttravel.R;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.common.bus.event.SearchTravelEvent;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.common.ui.StateEditText;
import com.miui.smarttravel.lib_common.KeyboardListener;
import com.miui.smarttravel.lib_common.bus.LiveEvent;
import com.miui.smarttravel.net.bean.ChooseFlightBean;
import com.miui.smarttravel.net.bean.TrainStationBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import miui.app.DatePickerDialog;
import miui.app.ProgressDialog;

public class AddTravelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the first station search with a long enough keyword; it posts results to
     * mListAdapter on the main looper.
     */
    public FuzzySearcher mDebouncer;
    public LinearLayout itemRoot;
    public ProgressDialog loadingDialog;
    public TextView mDateTextView;
    public StationListAdapter mListAdapter;
    /**
     * Built by searchTravel before the query runs and started by the result observer when the trip
     * has not yet arrived.
     */
    public Intent mNewIntent;
    public StateEditText mNumEdt;
    public StateEditText mSeatEdt;
    public RecyclerView mStationListView;
    public StateEditText mStationTextView;
    public TravelAddViewModel mViewModel;
    public boolean mbTrain;
    /**
     * The picked date, month 0-based as in Calendar; set to today by initDate and changed by the
     * date picker.
     */
    public int nPickedMonth;
    public int nPickedYear;
    public int nPickeddayOfMonth;
    /**
     * queryDate and queryNum are saved only when a train search returns nothing, and are read back
     * through getLastQueryDate and getLastQueryNum.
     */
    public String queryDate;
    public String queryNum;
    /**
     * Toast text for an empty result, chosen per mode in searchTravel before the query starts.
     */
    public String strEmptyTips;
    public LinearLayout strStationLayout;
    /**
     * Station keyword passed to the train query and intent; reset to "" whenever the station field
     * is reset.
     */
    public String strStationText;
    /**
     * 0 after every reset; updateSearchButton accepts only 2 while the station layout is shown. It
     * changes only through setStationPickState and nextStationPickState.
     */
    public int stationState;
    public int todayMonth;
    public int todayYear;
    public View view;
    public Button viewbut;

    /**
     * Focus of the station field; the keyboard listener moves the layout only while this is true.
     */
    public boolean isFocused;

    public int todayDayOfMonth;

    /**
     * accountNotEmpty is true when the number is empty. With the station layout visible, number
     * "G1" and stationState 1, the button is disabled; with stationState 2, it is enabled. With
     * the layout hidden, only the number matters.
     */
    public static void updateSearchButton(AddTravelActivity activity) {
        boolean accountNotEmpty = TextUtils.isEmpty(activity.mNumEdt.getText().toString().trim());
        boolean isStationTextEmpty = activity.stationState == 2;
        if (activity.strStationLayout.getVisibility() == View.VISIBLE) {
            activity.viewbut.setEnabled(!accountNotEmpty && isStationTextEmpty);
            return;
        }
        activity.viewbut.setEnabled(!accountNotEmpty);
    }

    /**
     * Shows the station field reset to state 0, so the search button stays off until a station
     * reaches state 2; unlike hideStationLayout, it keeps the list contents.
     */
    public static void showStationLayout(AddTravelActivity activity) {
        activity.strStationLayout.setVisibility(View.VISIBLE);
        activity.mStationTextView.setText("");
        activity.strStationText = "";
        activity.stationState = 0;
    }

    /**
     * Besides resetting the field and state, this empties the station list and hides it.
     */
    public static void hideStationLayout(AddTravelActivity activity) {
        activity.strStationLayout.setVisibility(View.INVISIBLE);
        activity.mStationTextView.setText("");
        activity.strStationText = "";
        activity.stationState = 0;
        activity.mListAdapter.clear();
        activity.mStationListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.add_travel_date) {
            // The focused view is remembered and cleared so the dismiss listener can give focus
            // back after the dialog.
            View view1 = this.getCurrentFocus();
            this.view = view1;
            if (view1 != null) {
                view1.clearFocus();
            }
            // Stores the picked date. The label gets the "today" wording when the date equals the
            // today fields captured by initDate, not the clock at pick time.
            DatePickerDialog.OnDateSetListener callback = (view2, year, month, dayOfMonth) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                Date date = calendar.getTime();
                String pattern = getString(R.string.add_travel_choose_date_format);
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                String timeShow = sdf.format(date);
                if (todayYear == year && todayMonth == month && todayDayOfMonth == dayOfMonth) {
                    timeShow = getString(R.string.add_travel_choose_date_today, timeShow);
                }
                this.nPickeddayOfMonth = dayOfMonth;
                this.nPickedMonth = month;
                this.nPickedYear = year;
                this.mDateTextView.setText(timeShow);
            };
            DatePickerDialog dateDialog = new DatePickerDialog(this, callback, this.nPickedYear, this.nPickedMonth, this.nPickeddayOfMonth);
            long now = System.currentTimeMillis();
            // Past days cannot be chosen.
            dateDialog.getDatePicker().setMinDate(now);
            if (this.mbTrain) {
                // Train dates can be picked at most 34 days ahead.
                dateDialog.getDatePicker().setMaxDate(now + 2937600000L);
            }
            dateDialog.setTitle(R.string.add_travel_choose_date);
            // Restores focus to the view that had it before the dialog opened, if there was one.
            dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (AddTravelActivity.this.view != null) {
                        AddTravelActivity.this.view.requestFocus();
                    }
                }
            });
            dateDialog.show();
        } else if (i == R.id.add_travel_search) {
            searchTravel();
        }
    }

    @Override
    public void onLiveEventReceived(LiveEvent liveEvent) {
        if (liveEvent instanceof SearchTravelEvent) {
            // State 1 shows a non-cancelable progress dialog, created once and reused; states 2, 3
            // and 4 dismiss it; any other state is ignored.
            int nNetLoadState = ((SearchTravelEvent) liveEvent).getLoadState();
            if (nNetLoadState != 1) {
                if (nNetLoadState == 2 || nNetLoadState == 3 || nNetLoadState == 4) {
                    CommonUtils.cancelDialog(this, this.loadingDialog);
                    return;
                }
                return;
            }
            if (this.loadingDialog == null) {
                ProgressDialog progressDialog = new ProgressDialog(this);
                this.loadingDialog = progressDialog;
                progressDialog.setMessage(getString(R.string.network_loading_text));
                this.loadingDialog.setCancelable(false);
            }
            CommonUtils.showDialog(this, this.loadingDialog);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        Uri uri = intent.getData();
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            NotificationHelper.logWarn("AddTravel", "uri path empty", false);
            return;
        }
        // mNumEdt is null when onUserAgreed found no URI path and bound no views, so there is
        // nothing to update.
        if (this.mNumEdt == null) {
            NotificationHelper.logWarn("AddTravel", "views not bound", false);
            return;
        }
        // The old mode is kept so that the number, date and station field are reset only when the
        // mode flips; the station list itself is left as it was.
        boolean isTrain = this.mbTrain;
        String path = uri.getPath();
        this.mbTrain = path != null && path.contains("/train");
        refreshModeUi();
        if (isTrain != this.mbTrain) {
            this.mNumEdt.setText("");
            initDate();
            this.mStationTextView.setText("");
            this.strStationLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPermissionDenied() {
        CommonUtils.showToastResId(R.string.add_travel_permission_deny_tip);
        super.onPermissionDenied();
    }

    @Override
    public void onUserAgreed() {
        Intent intent = getIntent();
        // When NavigateManager.hasFlags reports these intent flags, the screen hands off to
        // GarriDorActivity and finishes without inflating its fields.
        if (NavigateManager.hasFlags(intent, 268435456, 1048576)) {
            GarriDorActivity.start(this, true);
            finish();
            return;
        }
        setContentView(R.layout.activity_add_travel);
        Uri uri = intent.getData();
        // Views are bound only when the URI has a path; otherwise the layout shows but every field
        // stays null, which onNewIntent checks for.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            String path = uri.getPath();
            this.mbTrain = path != null && path.contains("/train");
            this.itemRoot = (LinearLayout) findViewById(R.id.item_root);
            this.mDateTextView = (TextView) findViewById(R.id.add_travel_date);
            StateEditText stateEditText = (StateEditText) findViewById(R.id.add_travel_num_edt);
            this.mNumEdt = stateEditText;
            // The number is shown in upper case, and searchTravel upper-cases the typed text too,
            // so display and query agree.
            this.mNumEdt.setTransformationMethod(new UpperCaseTransformation());
            stateEditText.addTextChangedListener(new TravelInputWatcher(this));
            this.mNumEdt.setupInput();
            this.mDateTextView.setOnClickListener(this);
            this.mDateTextView.addTextChangedListener(new ConfirmInputWatcher(this));
            this.mSeatEdt = (StateEditText) findViewById(R.id.add_travel_seat_edt);
            this.strStationLayout = (LinearLayout) findViewById(R.id.add_travel_station_layout);
            this.mStationTextView = (StateEditText) findViewById(R.id.add_travel_station_edt);
            this.mSeatEdt.setTransformationMethod(new UpperCaseTransformation());
            this.mStationTextView.addTextChangedListener(new SearchTextWatcher(this));
            this.mStationTextView.setOnFocusChangeListener((view, hasFocus) -> {
                this.isFocused = hasFocus;
                this.adjustActivityTopMargin(hasFocus);
            });
            // Keyboard show and hide move the layout only while the station field is focused.
            new KeyboardListener(this).setOnKeyboardChangeListener((visible, keyboardHeight) -> {
                if (this.isFocused) {
                    this.adjustActivityTopMargin(visible);
                }
            });

            this.mStationListView = (RecyclerView) findViewById(R.id.add_travel_station_list);
            StationListAdapter stationListAdapter = new StationListAdapter(this, mStationListView);
            this.mListAdapter = stationListAdapter;
            stationListAdapter.listener = new StationClickListener(this);
            Button button = (Button) findViewById(R.id.add_travel_search);
            this.viewbut = button;
            button.setOnClickListener(this);
            // The button starts disabled until updateSearchButton enables it.
            this.viewbut.setEnabled(false);
            // initDate needs mDateTextView bound, and refreshModeUi needs mNumEdt and mSeatEdt, so
            // both run last.
            initDate();
            refreshModeUi();
            // Lets onLiveEventReceived show and hide the loading dialog for SearchTravelEvent.
            super.registerLiveEvent(SearchTravelEvent.class);
        }
    }

    public final void searchStation(String keyword) {
        // Station lookups are debounced and need at least two bytes of input.
        if (!TextUtils.isEmpty(keyword) && keyword.getBytes().length >= 2) {
            // getBytes uses Android's default UTF-8, so one Chinese character (3 bytes) passes
            // while one Latin letter (1 byte) does not. Each new keyword cancels the pending task
            // and reposts it 200 ms later, so only the last keyword typed within 200 ms is
            // searched.
            if (this.mDebouncer == null) {
                this.mDebouncer = new FuzzySearcher(getMainLooper(), list -> this.mListAdapter.appendItems(list));
            }
            FuzzySearcher searcher = this.mDebouncer;
            searcher.query = keyword;
            searcher.handler.removeCallbacks(searcher.searchTask);
            searcher.handler.postDelayed(searcher.searchTask, 200L);
            return;
        }
        // Short or empty input clears the list and cancels both the pending task and any request
        // already sent.
        this.mListAdapter.clear();
        FuzzySearcher searcher = this.mDebouncer;
        if (searcher != null) {
            searcher.handler.removeCallbacks(searcher.searchTask);
            searcher.cancelRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.cancelDialog(this, this.loadingDialog);
    }

    public final void adjustActivityTopMargin(boolean hasFocus) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.itemRoot.getLayoutParams();
        // A negative margin equal to the station layout's top lifts the content so the station
        // field sits at the top; for example, a top of 300 px gives -300. Losing focus sets it
        // back to 0.
        layoutParams.topMargin = hasFocus ? -this.strStationLayout.getTop() : 0;
        this.itemRoot.setLayoutParams(layoutParams);
    }

    /**
     * The planned arrival is converted from the flight's own zone to the device offset when that
     * offset is known, then parsed to milliseconds.
     */
    public final long getListArriveTime(ChooseFlightBean bean) {
        String timeZone = TimeUtils.getTimeZoneOffset();
        String original = bean.getArrPlanDateTime();
        if (!TextUtils.isEmpty(timeZone)) {
            original = TimeUtils.convertDateTimeZone(original, bean.getArrZone(), timeZone);
        }
        return TimeUtils.parseDateTime(original);
    }

    /**
     * Both modes set the title and number hint; only train mode shows the seat field.
     */
    public final void refreshModeUi() {
        StateEditText target;
        int type = View.GONE;
        if (this.mbTrain) {
            setTitle(R.string.add_travel_train);
            this.mNumEdt.setTitleAndHint(R.string.add_travel_train_num, R.string.add_travel_train_num_demo);
            target = this.mSeatEdt;
            type = View.VISIBLE;
        } else {
            setTitle(R.string.add_travel_flight);
            this.mNumEdt.setTitleAndHint(R.string.add_travel_flight_num, R.string.add_travel_flight_num_demo);
            target = this.mSeatEdt;
        }
        target.setVisibility(type);
    }

    /**
     * Captures today, shows it with the "today" wording and resets the picked date to today.
     */
    public final void initDate() {
        Calendar gregorianCalendar = Calendar.getInstance();
        this.todayYear = gregorianCalendar.get(Calendar.YEAR);
        this.todayMonth = gregorianCalendar.get(Calendar.MONTH);
        this.todayDayOfMonth = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        Date time = gregorianCalendar.getTime();
        String pattern = getString(R.string.add_travel_choose_date_format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String timeShow = simpleDateFormat.format(time);
        this.mDateTextView.setText(getString(R.string.add_travel_choose_date_today, timeShow));
        this.nPickedYear = this.todayYear;
        this.nPickedMonth = this.todayMonth;
        this.nPickeddayOfMonth = this.todayDayOfMonth;
    }

    // Accessors used by the input watchers and list callbacks of this screen.
    public static int setStationPickState(AddTravelActivity activity, int state) {
        activity.stationState = state;
        return state;
    }

    public static String formatDateFor(AddTravelActivity activity, String pattern) {
        return activity.formatDate(pattern);
    }

    public static void openFlightSearch(Context context) {
        ActionDispatcher.openUri(context, "app://com.miui.smarttravel/addtravel/flight");
    }

    public static void adjustActivityTopMargin(AddTravelActivity activity, boolean hasFocus) {
        activity.adjustActivityTopMargin(hasFocus);
    }

    public static String getLastQueryNum(AddTravelActivity activity) {
        return activity.queryNum;
    }

    public static void openTrainSearch(Context context) {
        ActionDispatcher.openUri(context, "app://com.miui.smarttravel/addtravel/train");
    }

    public static void searchStationsFor(AddTravelActivity activity, String keyword) {
        activity.searchStation(keyword);
    }

    public static StationListAdapter getStationAdapter(AddTravelActivity activity) {
        return activity.mListAdapter;
    }

    public static String setStationKeyword(AddTravelActivity activity, String text) {
        activity.strStationText = text;
        return text;
    }

    public static String getLastQueryDate(AddTravelActivity activity) {
        return activity.queryDate;
    }

    public static int getStationPickState(AddTravelActivity activity) {
        return activity.stationState;
    }

    /**
     * Post-increment returns the old value: state 1 returns 1 and leaves 2.
     */
    public static int nextStationPickState(AddTravelActivity activity) {
        return activity.stationState++;
    }

    public static StateEditText getStationEdit(AddTravelActivity activity) {
        return activity.mStationTextView;
    }

    private void searchTravel() {
        // The number is trimmed and upper-cased; the query date is the picked date in yyyy-MM-dd.
        String queryNum = this.mNumEdt.getText().toString().trim().toUpperCase();
        String queryDate = formatDate(null);
        if (this.mbTrain) {
            // The next-screen intent is built before the readiness check, and the train intent
            // carries the seat and station keyword.
            this.mNewIntent = ChooseTrainStationActivity.createIntent(this, queryNum, queryDate, this.mSeatEdt.getText().toString().trim(), this.strStationText);
        } else {
            this.mNewIntent = ChooseFlightActivity.createIntent(this, queryNum);
        }
        // When isMapSdkReady returns false, the search stops with a toast and no query is sent.
        if (!NetworkUtils.isMapSdkReady()) {
            CommonUtils.showToastResId(R.string.add_travel_unknown_mistake);
            return;
        }
        if (this.mViewModel == null) {
            this.mViewModel = (TravelAddViewModel) new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(TravelAddViewModel.class);
        }
        // This date uses TimeUtils.datePattern and is only shown in the empty-result messages; the
        // query itself uses yyyy-MM-dd.
        String currentDate = formatDate(TimeUtils.datePattern);
        LiveData data;
        if (this.mbTrain) {
            // With the station field empty, the tip asks for a departure station; otherwise it
            // says none were found.
            this.strEmptyTips = TextUtils.isEmpty(this.mStationTextView.getText().toString().trim())
                ? getString(R.string.add_travel_fetch_input_dep_station, currentDate, queryNum)
                : getString(R.string.add_travel_fetch_none_stations, currentDate, queryNum);
            data = this.mViewModel.getTrainStations();
        } else {
            this.strEmptyTips = getString(R.string.add_travel_fetch_none_flight, queryNum);
            data = this.mViewModel.getFlightChoices();
        }
        // The observer is attached before the query starts, so the result reaches it.
        observeSearchResult(data);
        if (this.mbTrain) {
            this.mViewModel.queryTrains(queryNum, queryDate, this.strStationText);
        } else {
            this.mViewModel.queryFlights(queryNum, queryDate);
        }
    }

    public final <T> void observeSearchResult(LiveData<List<T>> data) {
        // The hasObservers check stops repeated searches from stacking observers on the same
        // LiveData. The single observer reads mbTrain and mNewIntent when a value arrives, so it
        // acts on the latest search.
        if (data != null && !data.hasObservers()) {
            data.observe(this, (List<T> value) -> {
                if (value != null && !value.isEmpty()) {
                    if (this.mbTrain) {
                        // For trains, only the last entry's arrival is checked; a parsed time of 0
                        // or less counts as unknown and never as expired.
                        long nLastArriveDate = TimeUtils.parseDateTime(((TrainStationBean) value.get(value.size() - 1)).getArrDateTime());
                        if (0 < nLastArriveDate && nLastArriveDate <= System.currentTimeMillis()) {
                            CommonUtils.showToastResId(R.string.add_travel_time_expired);
                        } else if (this.mNewIntent != null) {
                            startActivity(this.mNewIntent);
                        } else {
                            NotificationHelper.logWarn("AddTravel", "startActivity(): mIntent is null", false);
                        }
                    } else {
                        // For flights, the latest arrival across all entries is used. For example,
                        // arrivals at 10:00, 12:00 and 11:00 give 12:00, so the trip counts as
                        // expired only once every flight has landed.
                        long latestTime = getListArriveTime((ChooseFlightBean) value.get(value.size() - 1));
                        if (value.size() > 1) {
                            for (int i = value.size() - 2; i >= 0; i--) {
                                long arriveTime = getListArriveTime((ChooseFlightBean) value.get(i));
                                if (latestTime < arriveTime) {
                                    latestTime = arriveTime;
                                }
                            }
                        }
                        if (0 < latestTime && latestTime <= System.currentTimeMillis()) {
                            CommonUtils.showToastResId(R.string.add_travel_time_expired);
                        } else if (this.mNewIntent != null) {
                            startActivity(this.mNewIntent);
                        } else {
                            NotificationHelper.logWarn("AddTravel", "startActivity(): mIntent is null", false);
                        }
                    }
                } else {
                    // An empty train result with no station typed disables the button, saves the
                    // query and shows the station field reset to state 0, so the user must pick a
                    // station before searching again.
                    if (this.mbTrain && TextUtils.isEmpty(this.mStationTextView.getText().toString().trim())) {
                        this.viewbut.setEnabled(false);
                    }
                    if (this.mbTrain) {
                        this.queryNum = this.mNumEdt.getText().toString().trim();
                        this.queryDate = formatDate(null);
                        this.strStationLayout.setVisibility(View.VISIBLE);
                        this.mStationTextView.setText("");
                        this.strStationText = "";
                        this.stationState = 0;
                    }
                    // Both modes end by toasting the tip chosen in searchTravel.
                    CommonUtils.showToast(this.strEmptyTips);
                }
            });
        }
    }

    /**
     * The picked year, 0-based month and day are set on the current time of day; a null pattern
     * gives yyyy-MM-dd.
     */
    public final String formatDate(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.nPickedYear);
        calendar.set(Calendar.MONTH, this.nPickedMonth);
        calendar.set(Calendar.DAY_OF_MONTH, this.nPickeddayOfMonth);
        if (pattern == null) {
            pattern = "yyyy-MM-dd";
        }
        return TimeUtils.formatTime(calendar.getTimeInMillis(), pattern);
    }
}
