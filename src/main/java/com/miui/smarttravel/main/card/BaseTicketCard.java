/*
 * Renders a train or flight ticket card. initViews looks up the views once and wires three
 * buttons, bindData copies a BaseTrafficTicket into them and logs show statistics, and button taps
 * go through handleButtonClick. The bound TrafficBean is kept in a field that the click lambdas
 * read at tap time, so a click acts on the most recently bound ticket. Button labels, primary URLs
 * and backup URLs are matched by position across parallel lists.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.common.TravelStrings;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.traffic.BaseTrafficTicket;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;
import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

import miui.app.Activity;

public class BaseTicketCard extends BaseCardLayout<BaseTrafficTicket, MainViewModel> {
	
	public String defaultText;
	
	public ImageView titleIcon;
	public TextView titleText;
	public TextView titleMore;
	
	public View warnLayout;
	public View warnStatusLayout;
	public TextView warnStatusText;
	public TextView warnContentText;
	public TextView departureTime;
	public TextView departureStation;
	public ImageView trafficIcon;
	public TextView durationText;
	public TextView arriveTime;
	public TextView arriveTimeDay;
	public TextView arriveStation;
	
	public TextView checkInDesp;
	public TextView seatTypeDesp;
	public TextView seatDesp;
	
	public View divLine;
	public TextView extraDesp;
	
	public View buttonLayout;
	public Button singleButton;
	public Button leftButton;
	public Button rightButton;
	
	/**
	 * Set by bindData and read by the button lambdas when tapped; null until the first bind.
	 */
	public TrafficBean trafficBean;
	
	/**
	 * Cached from the bean in bindData and used only to decide whether the day-difference label
	 * may show.
	 */
	public boolean hasDestination;
	
	public BaseTicketCard(Context context) {
		super(context, null, 0);
	}

	public BaseTicketCard(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public BaseTicketCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initViews() {
		defaultText = TravelStrings.defaultNoneTxt;
		titleIcon = findViewById(R.id.main_card_title_icon);
		titleText = findViewById(R.id.main_card_title_tv);
		titleMore = findViewById(R.id.main_card_title_more);
		
		warnLayout = findViewById(R.id.layout_travel_ticket_warn);
		warnStatusLayout = findViewById(R.id.travel_ticket_warn_status_lyt);
		warnStatusText = findViewById(R.id.travel_ticket_warn_status_text);
		warnContentText = findViewById(R.id.travel_ticket_warn_content_text);
		departureTime = findViewById(R.id.traffic_departure_time);
		departureStation = findViewById(R.id.traffic_departure_station);
		trafficIcon = findViewById(R.id.traffic_icon);
		durationText = findViewById(R.id.traffic_duration);
		arriveTime = findViewById(R.id.traffic_arrive_time);
		arriveTimeDay = findViewById(R.id.traffic_arrive_time_day);
		arriveStation = findViewById(R.id.traffic_arrive_station);
		
		checkInDesp = findViewById(R.id.traffic_check_in_desp);
		seatTypeDesp = findViewById(R.id.traffic_seat_type_or_board_desp);
		seatDesp = findViewById(R.id.traffic_seat_or_carousel_desp);
		
		divLine = findViewById(R.id.traffic_div_line);
		extraDesp = findViewById(R.id.traffic_extra_desp);
		
		singleButton = findViewById(R.id.traffic_btn_single);
		leftButton = findViewById(R.id.traffic_btn_left);
		rightButton = findViewById(R.id.traffic_btn_right);
		buttonLayout = findViewById((R.id.traffic_layout_btn));

		// set listener
		singleButton.setOnClickListener(v -> handleButtonClick(trafficBean, 0, singleButton.getText().toString()));
		// The left button reuses index 0 like the single button, because only one of the two is
		// visible for a given number of labels; the right button maps to index 1.
		leftButton.setOnClickListener(v -> handleButtonClick(trafficBean, 0, leftButton.getText().toString()));
		rightButton.setOnClickListener(v -> handleButtonClick(trafficBean, 1, rightButton.getText().toString()));
	}

	/**
	 * The day-difference label shows only if its text is non-empty and the trip has a destination.
	 * With no extra description, both the divider and the text are hidden. With one label only the
	 * single button shows. With two or more, the left and right buttons take labels 0 and 1 and
	 * any further labels are ignored. A null or empty list hides the whole button row.
	 */
	@Override
	public void bindData(BaseTrafficTicket data) {
		setTextSimple(titleText, data.getTitle());
		
		trafficBean = data.getTrafficBean();
		hasDestination = trafficBean.hasDestination();
		String arriveTimeToDayText = trafficBean.getDepArrDayDiffStr();
		if (!TextUtils.isEmpty(arriveTimeToDayText) && hasDestination) {
			arriveTimeDay.setVisibility(View.VISIBLE);
			arriveTimeDay.setText(arriveTimeToDayText);
		} else {
			arriveTimeDay.setVisibility(View.GONE);
		}

		//set Duration Text
		durationText.setText(data.getDurationStr());

		//extra desp
		String extraDespText = trafficBean.getExtraDesp();
		setTextSimple(extraDesp, extraDespText);
		if (TextUtils.isEmpty(extraDespText)) {
			divLine.setVisibility(View.GONE);
			extraDesp.setVisibility(View.GONE);
		} else {
			divLine.setVisibility(View.VISIBLE);
			extraDesp.setVisibility(View.VISIBLE);
		}

		//button
		List<String> btnTexts = trafficBean.getBtnTexts();
		if (btnTexts == null || btnTexts.isEmpty()) {
			buttonLayout.setVisibility(View.GONE);
		} else {
			buttonLayout.setVisibility(View.VISIBLE);
			if (btnTexts.size() == 1) {
				singleButton.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				singleButton.setText(btnTexts.get(0));
			} else if (btnTexts.size() >= 2){
				singleButton.setVisibility(View.GONE);
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setText(btnTexts.get(0));
				rightButton.setText(btnTexts.get(1));
			}
			// 闹铃统计
			if (btnTexts.contains(((Activity) activity).getString(R.string.alarm_clock_before_five))) {
				// Counted only when a label equals the localized alarm string exactly.
				NotificationHelper.trackStringEvent("train", "show", "type", "alarm_clock");
			}
		}
		// A train show is counted under 1 and a flight under 2; a ticket that is neither logs
		// nothing here.
		if (trafficBean.isTrain()){
			NotificationHelper.trackTravelShow("train", trafficBean, true);
			StatCounter.countPrimary(1);
		}
		else if (trafficBean.isFlight()){
			NotificationHelper.trackTravelShow("airplane", trafficBean, true);
			StatCounter.countPrimary(2);
		}
		
	}

	/**
	 * Opens the URL at the same index as the tapped button. If openUrl reports failure, the backup
	 * list is tried at that index, with the same transition after each attempt. An index past the
	 * end of either list skips that step without error. The click is logged in every case, with
	 * event name train or airplane, or null for other tickets, and secondary count 1, 2 or 0 to
	 * match.
	 */
	public final void handleButtonClick(TrafficBean trafficBean, int index, String str) {
		List<String> actionUrls = trafficBean.getBtnClicks();

		if (actionUrls != null && !actionUrls.isEmpty() && index < actionUrls.size()) {
			String actionUrl = actionUrls.get(index);
			boolean opened = ActionDispatcher.openUrl(activity, actionUrl);
			if (activity != null) {
				activity.overridePendingTransition(R.anim.main_in_anim, R.anim.main_out_anim);
			}

			if (!opened) {
				// 跳转失败时使用备用链接
				List<String> actionUrls2 = trafficBean.getBtnClickBackups();
				if (actionUrls2 != null && !actionUrls2.isEmpty() && index < actionUrls2.size()) {
					String actionUrl2 = actionUrls2.get(index);
					ActionDispatcher.openUrl(activity, actionUrl2);
					if (activity != null) {
						activity.overridePendingTransition(R.anim.main_in_anim, R.anim.main_out_anim);
					}
				}
			}

		}
		String eName = null;
		if (trafficBean.isTrain()) {
			eName = "train";
		} else if (trafficBean.isFlight()) {
			eName = "airplane";
		}
		NotificationHelper.trackStringEvent(eName, "button_click",
				"button_name", str);
		StatCounter.countSecondary(trafficBean.isTrain() ?
				1 :
				(trafficBean.isFlight() ? 2 : 0));
	}

	/**
	 * Looks up detail actions under the key train_detail or flight_detail; for any other ticket
	 * actions stays null and is still passed to openActions.
	 */
	public void openDetail(TrafficBean bean) {
		List<Action> actions = null;
		if (bean.isTrain()) {
			actions = bean.getActions("train_detail");
		} else if (bean.isFlight()) {
			actions = bean.getActions("flight_detail");
		}
		ActionDispatcher.openActions(activity, actions);
	}
}
