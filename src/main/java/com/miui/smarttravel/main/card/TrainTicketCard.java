/*
 * Specialises the shared ticket card for train trips. initViews sets the train icons and labels
 * and shows only the single button; bindData runs the base binding, then adds train-specific
 * state. A non-empty banner tip turns on the warning row and removes the time row's top margin. A
 * missing destination turns the arrival fields into links to station selection. The method ends by
 * building one accessibility description from the texts it has just set, so those setters must run
 * before that step.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.notify.NotificationHelper;
import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.R;
import com.miui.smarttravel.addtravel.SelectStationActivity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.traffic.BaseTrafficTicket;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;

public class TrainTicketCard extends BaseTicketCard {

    public LinearLayout timeStateLayout;
    public LinearLayout iconContainer;
    public TextView leftTips;
    public TextView rightTips;
    /**
     * Pixel top margin for the time row, applied only when no banner tip is shown.
     */
    public int topMargin;

    public TrainTicketCard(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        timeStateLayout = findViewById(R.id.train_ticket_time_state_lyt);
        iconContainer = findViewById(R.id.train_icon_container_lyt);
        leftTips = findViewById(R.id.traffic_left_tips);
        // The centre tip is hidden for trains, leaving check-in on the left and seat numbers on
        // the right.
        findViewById(R.id.traffic_center_tips).setVisibility(GONE);
        rightTips = findViewById(R.id.traffic_right_tips);
        topMargin = getResources().getDimensionPixelSize(R.dimen.traffic_time_margin_top);

        titleIcon.setImageResource(R.drawable.card_title_icon_train);
        trafficIcon.setImageResource(R.drawable.icon_item_train);
        checkInDesp.setText(R.string.traffic_checkin_train);
        seatDesp.setText(R.string.traffic_seat_num);

        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
        singleButton.setVisibility(VISIBLE);
    }

    @Override
    public void bindData(BaseTrafficTicket data) {
        super.bindData(data);

        String bannerTipStr = trafficBean.getBannerTipText();
        boolean bannerTipEmpty = TextUtils.isEmpty(bannerTipStr);
        // With a banner tip, both the tip text and its title show, the tip text is selected so it
        // can scroll as a marquee, and the title's more link is hidden.
        if (!bannerTipEmpty) {
            warnLayout.setVisibility(VISIBLE);
            warnContentText.setOnClickListener(v -> {
                openDetail(trafficBean);
                NotificationHelper.trackStringEvent("train", "click",
                        "type", "train_stopped");
            });
            setTextSimple(warnContentText, bannerTipStr);
            warnContentText.setSelected(true);
            warnStatusLayout.setVisibility(VISIBLE);
            setTextSimple(warnStatusText, trafficBean.getBannerTipTitle());
            titleMore.setVisibility(GONE);
            NotificationHelper.trackStringEvent("train", "show",
                    "type", "train_stopped");
        } else {
            warnLayout.setVisibility(GONE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeStateLayout.getLayoutParams();
        // The top margin is topMargin when there is no banner and 0 with one; for example, a 24px
        // dimension gives a 24px margin when the tip is empty.
        layoutParams.setMargins(0, bannerTipEmpty ? topMargin : 0, 0, 0);
        timeStateLayout.setLayoutParams(layoutParams);

        setTextPair(departureTime, data.getDepDateTimeStr(), defaultText);
        setTextPair(arriveTime, data.getArrDateTimeStr(), defaultText);
        setTextPair(departureStation, trafficBean.getDepStationName(), defaultText);
        // With a destination, the arrival listeners are cleared and the icon row opens the detail;
        // clearing them removes handlers that an earlier bind without a destination may have set.
        if (hasDestination) {
            setTextSimple(arriveStation, trafficBean.getArrStationName());
            arriveStation.setTextColor(ContextCompat.getColor(activity, R.color.text_color_80));
            arriveTime.setOnClickListener(null);
            arriveStation.setOnClickListener(null);
            iconContainer.setOnClickListener(v -> {
                openDetail(trafficBean);
                NotificationHelper.trackStringEvent("train", "click",
                        "type", "train_schedule");
            });
            CommonUtils.applyTouchStyle(iconContainer, 1.0f, 0.6f, -1);
        } else {
            // Without a destination, the arrival station shows a choose-destination prompt in
            // blue, and both arrival fields open station selection.
            setTextSimple(arriveStation, getStringRes(R.string.traffic_choose_destination));
            arriveStation.setTextColor(
                    ContextCompat.getColor(activity, R.color.normal_press_text_blue));
            arriveTime.setOnClickListener(v -> openSelectStation(trafficBean));
            arriveStation.setOnClickListener(v -> openSelectStation(trafficBean));
        }
        setTextQuad(leftTips, trafficBean.getCheckIn(), defaultText,
                trafficBean.getCheckIn(), TravelStrings.descNoneYet);
        setTextQuad(rightTips, trafficBean.getSeatNosListStr(), defaultText,
                trafficBean.getSeatNosListStr(), TravelStrings.descNoneYet);
        // Kept INVISIBLE rather than GONE so the seat-type label still takes its layout space.
        seatTypeDesp.setVisibility(INVISIBLE);

        // Accessibility description of the whole ticket
        TravelEntity entity = trafficBean;
        // With a destination, the description joins a day-difference phrase (empty when the
        // difference is 0), the arrival time and station, and the travel time; otherwise it is the
        // no-destination string. A difference of 1 adds the formatted desc_dep_arr_day_diff text
        // at the front.
        String desc = entity.hasDestination()
                ? CommonUtils.concatCharSequences(entity.getDepArrDayDiff() != 0
                        ? getFormattedString(R.string.desc_dep_arr_day_diff, entity.getDepArrDayDiff()) : "",
                        arriveTime.getText(), getStringRes(R.string.add_travel_choose_train_arr),
                        arriveStation.getContentDescription(), ",",
                        getFormattedString(R.string.desc_take_time, durationText.getText().toString()))
                : getStringRes(R.string.desc_no_destination);
        // The check-in and seat parts pair each label with the tip's content description rather
        // than its text.
        StringBuilder contentDesc = new StringBuilder();
        contentDesc.append(checkInDesp.getText());
        contentDesc.append(",");
        contentDesc.append(leftTips.getContentDescription());
        contentDesc.append(",");
        contentDesc.append(seatDesp.getText());
        contentDesc.append(",");
        contentDesc.append(rightTips.getContentDescription());
        // Runs last because it reads the texts and descriptions set earlier in this method.
        setContentDescription(CommonUtils.concatCharSequences(titleText.getText(), ",",
                warnContentText.getContentDescription(), ",", departureTime.getText(),
                getFormattedString(R.string.notification_set_out_from, departureStation.getText().toString()),
                ",", desc, ",", contentDesc));
    }

    /**
     * Opens station selection for this trip and train, keyed by the departure station code and the
     * departure date.
     */
    public final void openSelectStation(TrafficBean bean) {
        ActionDispatcher.startActivity(activity, SelectStationActivity.createIntent(activity,
                bean.getTripId(), bean.getTrainNo(), bean.getDepStationCode(),
                bean.getDepDate()));
    }

    public TrainTicketCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainTicketCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
