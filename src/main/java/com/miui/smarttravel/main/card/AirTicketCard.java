/*
 * Shows a flight ticket card on top of the inherited ticket card. initViews binds the flight-only
 * views and sets flight icons, labels and button visibility, and bindData fills them from the
 * ticket. bindData shows either the banner warning or the flight status in the title area. It then
 * fills planned and actual times, airports with terminals, and the check-in, gate and carousel
 * tips. Last, it builds one content description for the whole card from the texts it has just set.
 * The views and trafficBean used here without being declared are inherited.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.TravelStrings;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.traffic.BaseTrafficTicket;

/**
 * Description: 机票卡片详情页面.
 */
public class AirTicketCard extends BaseTicketCard {
    // 机票状态提示布局
    public FrameLayout timeStateLayout;

    // 起飞状态提示
    public TextView depTimeState;

    // 到达状态提示
    public TextView arrTimeState;

    // 起飞实际时间
    public TextView depActualTime;

    // 到达实际时间
    public TextView arrActualTime;

    // 到达起飞时区差
    public TextView depLocalText;

    // 达到实际时区差
    public TextView arrLocalText;

    // 小贴士的三个区域
    public TextView leftTips;
    public TextView centerTips;
    public TextView rightTips;

    /**
     * Top and bottom margins for the time-state row, read from dimens once in initViews and
     * applied on each bind.
     */
    public int timeStateMarginTop;

    public int timeStateMarginBottom;

    // 期望状态提示文案
    public String expectedTimeText;

    // 实际状态提示文案
    public String actualTimeText;

    public AirTicketCard(Context context) {
        super(context);
    }

    public AirTicketCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirTicketCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Runs before any of the inherited views such as warnLayout or rightButton are touched
        // below.
        super.initViews();
        timeStateLayout = (FrameLayout) findViewById(R.id.air_ticket_time_state_lyt);
        depTimeState = (TextView) findViewById(R.id.air_dep_time_state);
        arrTimeState = (TextView) findViewById(R.id.air_arr_time_state);
        depActualTime = (TextView) findViewById(R.id.air_dep_actual_time);
        arrActualTime = (TextView) findViewById(R.id.air_arr_actual_time);
        depLocalText = (TextView) findViewById(R.id.air_dep_local_text);
        arrLocalText = (TextView) findViewById(R.id.air_arr_local_text);
        leftTips = (TextView) findViewById(R.id.traffic_left_tips);
        centerTips = (TextView) findViewById(R.id.traffic_center_tips);
        rightTips = (TextView) findViewById(R.id.traffic_right_tips);

        // The margins and the two state labels are resolved once here rather than on every bind.
        timeStateMarginTop = getResources().getDimensionPixelSize(R.dimen.air_time_state_margin_top);
        timeStateMarginBottom = getResources()
                .getDimensionPixelSize(R.dimen.air_time_state_margin_bottom);

        expectedTimeText = getStringRes(R.string.air_time_state_expected);
        actualTimeText = getStringRes(R.string.air_time_state_actual);

        // Tapping the warning area runs the right button's own click handler, so both do the same
        // thing.
        warnLayout.setOnClickListener(v ->
                rightButton.callOnClick());
        titleIcon.setImageResource(R.drawable.card_title_icon_flight);
        trafficIcon.setImageResource(R.drawable.icon_item_flight);
        titleMore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleMore.setTextColor(ContextCompat.getColor(activity, R.color.text_color_50));
        titleMore.setVisibility(VISIBLE);
        checkInDesp.setText(R.string.traffic_checkin_flight);
        seatTypeDesp.setText(R.string.traffic_board);
        seatDesp.setText(R.string.traffic_carousel);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        singleButton.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseTrafficTicket bean) {
        super.bindData(bean);
        // With no banner tip, the flight status goes into titleMore. Otherwise the warning layout
        // shows the tip and its title, tapping the tip opens the detail page, and titleMore is
        // hidden.
        boolean isBannerTipEmpty = TextUtils.isEmpty(trafficBean.getBannerTipText());
        if (isBannerTipEmpty) {
            warnLayout.setVisibility(GONE);
            titleMore.setVisibility(VISIBLE);
            titleMore.setText(trafficBean.getFlightCalcStatus());
        } else {
            warnLayout.setVisibility(VISIBLE);
            warnContentText.setOnClickListener((v) -> {
                openDetail(trafficBean);
            });
            setTextSimple(warnContentText, trafficBean.getBannerTipText());
            // Selecting the TextView is what lets marquee-ellipsized text scroll.
            warnContentText.setSelected(true);
            warnStatusLayout.setVisibility(VISIBLE);
            setTextSimple(warnStatusText, trafficBean.getBannerTipTitle());
            titleMore.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) timeStateLayout.getLayoutParams();
        // The top margin applies only when there is no banner; e.g. with a banner the row starts
        // at 0 and keeps only its bottom margin.
        p.setMargins(0, isBannerTipEmpty ? timeStateMarginTop : 0, 0, timeStateMarginBottom);
        timeStateLayout.setLayoutParams(p);

        // 状态提示修改
        depTimeState.setText(bean.hasDepRealDateTime() ? actualTimeText : expectedTimeText);
        arrTimeState.setText(bean.hasArrRealDateTime() ? actualTimeText : expectedTimeText);

        // 时间
        setTextPair(depActualTime, bean.getDepActualTimeStr(), defaultText);
        setTextPair(arrActualTime, bean.getArrActualTimeStr(), defaultText);

        // 时区差
        boolean isTheSameZone = TextUtils.equals(trafficBean.getDepZone(),
                trafficBean.getArrZone());
        // Local-time hints show only when the departure and arrival zones differ; TextUtils.equals
        // also counts two nulls as equal, which hides both.
        depLocalText.setVisibility(isTheSameZone ? GONE : VISIBLE);
        arrLocalText.setVisibility(isTheSameZone ? GONE : VISIBLE);

        // 起降日期和时间
        String depDateTime = CommonUtils.defaultIfEmpty(bean.getDepDateTimeStr(), defaultText);
        // Planned times are prefixed with the air_time_plan string, and an empty time falls back
        // to defaultText.
        setTextSimple(departureTime, getStringRes(R.string.air_time_plan) + depDateTime);
        String arrDateTime = CommonUtils.defaultIfEmpty(bean.getArrDateTimeStr(), defaultText);
        setTextSimple(arriveTime, getStringRes(R.string.air_time_plan) + arrDateTime);

        // 起降机场和航站楼
        String depAirport =
                CommonUtils.emptyIfNull(trafficBean.getDepStationName()) + trafficBean.getDepTerm();
        setTextPair(departureStation, depAirport, defaultText);
        String arrAirport =
                CommonUtils.emptyIfNull(trafficBean.getArrStationName()) + trafficBean.getArrTerm();
        setTextPair(arriveStation, arrAirport, defaultText);

        // 值机柜台、登机口和行李转盘
        setTextQuad(leftTips, trafficBean.getCheckInTable(), defaultText,
                trafficBean.getCheckInTable(), TravelStrings.descNoneYet);
        setTextQuad(centerTips, trafficBean.getGate(), defaultText,
                trafficBean.getGate(), TravelStrings.descNoneYet);
        setTextQuad(rightTips, trafficBean.getLuggage(), defaultText,
                trafficBean.getLuggage(), TravelStrings.descNoneYet);

        // 目的地时间和航班信息
        CharSequence arrActualTimeContent;
        // The accessibility text reads views already filled above, so it must be built after every
        // setText in this method.
        CharSequence flightContent
                = getStringRes(R.string.traffic_flight_no) + warnStatusText.getContentDescription()
                + "," + warnContentText.getContentDescription();
        if (trafficBean.hasDestination()) {
            CharSequence dayDiffContent = "";
            // A day difference is spoken only when it is nonzero; 0 adds nothing.
            if (trafficBean.getDepArrDayDiff() != 0) {
                dayDiffContent = getFormattedString(R.string.desc_dep_arr_day_diff,
                        trafficBean.getDepArrDayDiff());
            }

            CharSequence timeContent = arrActualTime.getText();
            CharSequence arrTimeContent = getStringRes(R.string.add_travel_choose_train_arr);
            CharSequence arrStationContent = arriveStation.getContentDescription();
            CharSequence durationContent = durationText.getText().toString();
            arrActualTimeContent = CommonUtils.concatCharSequences(dayDiffContent, timeContent, arrTimeContent,
                    arrStationContent, ",",
                    getFormattedString(R.string.desc_take_time, durationContent));
        } else {
            arrActualTimeContent = getStringRes(R.string.desc_no_destination);
        }
        // 值机值位信息
        CharSequence checkInContent = checkInDesp.getText() + "," + leftTips.getContentDescription()
                + "," + seatTypeDesp.getText() + "," + centerTips.getContentDescription() + "," +
                seatDesp.getText() + "," + rightTips.getContentDescription();

        // Sets one description for the whole card, in this order: title, flight, departure time
        // and station, the arrival part, then the check-in details.
        setContentDescription(CommonUtils.concatCharSequences(titleText.getText(),
                flightContent, ",", depActualTime.getText(),
                getFormattedString(R.string.notification_set_out_from, departureStation.getText().toString()),
                ",", arrActualTimeContent, ",", checkInContent));
    }
}
