/*
 * Shows a departure reminder with a title, an expected travel time, an arrival time and a list of
 * reminder items. initViews finds the views, creates the item adapter and wires the two buttons.
 * bindData fills the text and stores the DepReminderData in depReminderData. Both button handlers
 * and both navigation methods read that field, so bindData has to run before any button is
 * clicked.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.footprint.util.TimeUtils;
import app.main.cards.DepReminderAdapter;
import app.map.BaiduMapHelper;
import app.map.GaodeMapHelper;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.trip.viewmodel.MainViewModel;
import app.ui.cards.listeners.DepReminderClickListener;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.DepReminder;
import com.miui.smarttravel.data.uidata.DepReminderData;

import java.util.List;

/**
 * 行程提醒卡片
 *
 */
public class DepReminderCard extends BaseCardLayout<DepReminder, MainViewModel> {
    public TextView                   titleView;
    public LinearLayout               riskWarningLayout;
    public TextView                   usageTimeView;
    public TextView                   arriveTimeView;
    public DepReminderAdapter         reminderAdapter;
    /**
     * Set only by bindData; navigateToRoute and cancelNavigation read it to pick a map helper and
     * to pass the reminder to it.
     */
    public DepReminderData            depReminderData;

    public DepReminderCard(Context context) {
        super(context, null, 0);
    }

    public DepReminderCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DepReminderCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        ImageView mainTitleIcon = findViewById(R.id.main_card_title_icon);
        mainTitleIcon.setImageResource(R.drawable.icon_dep_reminder);

        titleView = findViewById(R.id.main_card_title_tv);
        riskWarningLayout = findViewById(R.id.reminder_risk_warning);
        usageTimeView = findViewById(R.id.reminder_usage_time);
        arriveTimeView = findViewById(R.id.reminder_arrive_time);

        RecyclerView reminderList = findViewById(R.id.reminder_list);
        reminderAdapter = new DepReminderAdapter(activity);
        reminderList.setAdapter(reminderAdapter);
        reminderAdapter.listener = new DepReminderClickListener(this);

        Button leftButton = findViewById(R.id.reminder_left_btn);
        Button rightButton = findViewById(R.id.reminder_right_btn);
        // The left button starts navigation in the preferred map app. The right button calls the
        // fallback handler. Both log the label text of the clicked button and add to secondary
        // counter 12.
        leftButton.setOnClickListener(v -> {
            navigateToRoute();
            NotificationHelper.trackStringEvent("dep_reminder", "button_click",
                    "button_name", ((TextView) v).getText().toString());
            StatCounter.countSecondary(12);
        });
        rightButton.setOnClickListener(v -> {
            cancelNavigation();
            NotificationHelper.trackStringEvent("dep_reminder", "button_click",
                    "button_name", ((TextView) v).getText().toString());
            StatCounter.countSecondary(12);
        });
    }

    @Override
    public void bindData(DepReminder data) {
        depReminderData = data.getDepReminderData();
        // An empty reminder title falls back to the card's own title. Otherwise the reminder title
        // is inserted into the reminder_card_title format string.
        String title = TextUtils.isEmpty(depReminderData.getTitle()) ? data.getTitle() :
                getFormattedString(R.string.reminder_card_title,  depReminderData.getTitle());
        setTextSimple(titleView, title);

        String usageTime;
        String arriveTime;
        // The two branches differ only in whether the risk warning is visible and in which prefix
        // and arrival string resources they use.
        if (depReminderData.isInUrgent()) {
            riskWarningLayout.setVisibility(View.VISIBLE);

            String usageTimePrefix = getStringRes(R.string.reminder_card_usage_urgent_prefix);
            usageTime = TimeUtils.formatDurationParts(depReminderData.getMinDuration(), null, false, usageTimePrefix);
            // The arrival time is the current time plus getMinDuration(), added as milliseconds
            // and shown as HH:mm. For example, a duration of 1,800,000 at 14:10 gives "14:40".
            arriveTime = getFormattedString(R.string.reminder_card_arrive_urgent,
                    TimeUtils.formatTime(System.currentTimeMillis() + depReminderData.getMinDuration(), "HH:mm"));
        } else {
            riskWarningLayout.setVisibility(View.GONE);

            String usageTimePrefix = getStringRes(R.string.reminder_card_usage_normal_prefix);
            usageTime = TimeUtils.formatDurationParts(depReminderData.getMinDuration(), null, false, usageTimePrefix);
            arriveTime = getFormattedString(R.string.reminder_card_arrive_normal,
                    TimeUtils.formatTime(System.currentTimeMillis() + depReminderData.getMinDuration(), "HH:mm"));
        }
        // Both strings go through Html.fromHtml, so any markup in the resource strings or the
        // formatted duration is rendered instead of shown as text.
        usageTimeView.setText(Html.fromHtml(usageTime));
        arriveTimeView.setText(Html.fromHtml(arriveTime));

        List<DepReminderData.Item> items = depReminderData.getItems();
        reminderAdapter.appendItems(items, true);
    }

    // Uses the map app that the reminder data prefers
    public final void navigateToRoute() {
        (DepReminderData.MapPriority.BAIDU.equals(depReminderData.getMapPriority()) ?
                BaiduMapHelper.InstanceHolder.INSTANCE : GaodeMapHelper.getInstance())
                .handleReminder(activity, depReminderData);
    }

    /**
     * Mirrors navigateToRoute but calls handleReminderFallback. Any map priority other than BAIDU,
     * including null, selects the Gaode helper because the comparison is BAIDU.equals(...).
     */
    public final void cancelNavigation() {
        (DepReminderData.MapPriority.BAIDU.equals(depReminderData.getMapPriority()) ?
                BaiduMapHelper.InstanceHolder.INSTANCE : GaodeMapHelper.getInstance())
                .handleReminderFallback(activity, depReminderData);
    }
}
