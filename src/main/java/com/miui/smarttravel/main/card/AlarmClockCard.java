/*
 * Alarm-clock card: bindData shows a title, a suggested wake time and the advance-time texts from
 * AlarmClockData, and wires the setting button to create a system alarm at that time.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.travel.repo.AlarmClockRepo;
import app.footprint.util.CommonUtils;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.AlarmClockData;

/**
 * Description: 闹钟卡片.
 */
public class AlarmClockCard extends BaseCardLayout<AlarmClockData, MainViewModel> {
    public TextView titleText;
    public TextView timeSuggestText;
    public TextView advanceTimeText;
    public TextView advanceTimeTitleText;
    public View settingButton;

    public AlarmClockCard(Context context) {
        this(context, null);
    }

    public AlarmClockCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmClockCard(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = (ImageView) findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_alarm_clock);
        titleText = (TextView) findViewById(R.id.main_card_title_tv);
        timeSuggestText = (TextView) findViewById(R.id.txv_time_suggest);
        advanceTimeText = (TextView) findViewById(R.id.txv_alarm_advance_time);
        advanceTimeTitleText = (TextView) findViewById(R.id.txv_alarm_advance_time_title);
        settingButton = findViewById(R.id.button_setting);
    }

    @Override
    public void bindData(AlarmClockData data) {
        String title = data.getTitle();
        // Falls back to the alarm_clock_title string when the data has no title.
        setTextPair(titleText, title, getStringRes(R.string.alarm_clock_title));
        // Hour and minutes are held in finals so the click handler uses the values from this bind;
        // each bind replaces the listener.
        final int hour = data.getHour();
        final int minutes = data.getMinutes();
        timeSuggestText.setText(AlarmClockRepo.formatTime(hour, minutes));
        advanceTimeText.setText(data.getAdvanceTimeStr());
        advanceTimeTitleText.setText(data.getAdvanceTimeTitle());
        settingButton.setOnClickListener((v) -> {
            // A click sets the system alarm with the data's remarks, then records a tracking event
            // and a secondary count.
            CommonUtils.setSystemAlarm(activity, hour, minutes, data.getRemarks(), true);
            NotificationHelper.trackSimpleEvent("alarm_clock", "click");
            StatCounter.countSecondary(13);
        });
    }
}
