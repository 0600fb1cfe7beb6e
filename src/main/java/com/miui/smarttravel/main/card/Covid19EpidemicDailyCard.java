/*
 * Shows daily epidemic counts for a region. initViews sets the fixed icon, caches the fallback
 * title and wires the see-more link. bindData fills the title, the confirmed, cured and dead
 * counts and the update time from the bound bean. The see-more listener reads the dailyBean field,
 * so it works on whatever bean bindData stored last.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.common.TravelStrings;
import app.footprint.util.TimeUtils;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.Covid19EpidemicDaily;
import com.miui.smarttravel.net.bean.Covid19EpidemicDailyBean;

public class Covid19EpidemicDailyCard extends BaseCardLayout<Covid19EpidemicDaily, MainViewModel> {

	public TextView titleText;
	public String titleString;
	public TextView confirmedCountText;
	public TextView deadCountText;
	public TextView cureCountText;
	public TextView updateTimeText;
	

	/**
	 * Stored by bindData so the see-more click handler can reach the country-level actions.
	 */
	public Covid19EpidemicDailyBean dailyBean;

	public Covid19EpidemicDailyCard(Context context) {
		super(context, null, 0);
	}

	public Covid19EpidemicDailyCard(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public Covid19EpidemicDailyCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initViews() {
		ImageView titleIcon = findViewById(R.id.main_card_title_icon);
		titleIcon.setImageResource(R.drawable.ic_covid19_epidemic_daily);

		titleText = findViewById(R.id.main_card_title_tv);

		confirmedCountText = findViewById(R.id.tv_num_of_confirmed);
		deadCountText = findViewById(R.id.tv_num_of_dead);
		cureCountText = findViewById(R.id.tv_num_of_cure);

		updateTimeText = findViewById(R.id.tv_time_update);

		titleString = getStringRes(R.string.covid19_daily_card_title);

		TextView cardTitleMore = findViewById(R.id.main_card_title_more);
		cardTitleMore.setVisibility(View.VISIBLE);
		cardTitleMore.setText(R.string.covid19_daily_card_more);
		// Opens country-level actions only when the bean has them, but logs the click and
		// secondary count 17 in every case.
		cardTitleMore.setOnClickListener(v -> {
			if (dailyBean.getCountryLive() != null){
				ActionDispatcher.openActions(activity, dailyBean.getCountryLive().getActions());
			}
			NotificationHelper.trackStringEvent("covid19", "click", "daily_card", "see_more");
			StatCounter.countSecondary(17);
		});
	}

	@Override
	public void bindData(Covid19EpidemicDaily data) {
		// A non-empty region name is prefixed directly to the title with no separator, so region A
		// and title B give AB; the cached string is passed as the alternative title.
		dailyBean = data.getEpidemicDailyBean();
		if (TextUtils.isEmpty(dailyBean.getRegionName())) {
			setTextPair(titleText, data.getTitle(), titleString);
		} else {
			setTextPair(titleText, dailyBean.getRegionName() + data.getTitle(), titleString);
		}

		Covid19EpidemicDailyBean.CityLive cityLive = dailyBean.getCityLive();
		// When cityLive is null, the count and update-time views keep whatever text they had from
		// an earlier bind.
		if (cityLive != null) {
			setTextPair(confirmedCountText, cityLive.getTotalSureCount(), TravelStrings.defaultNoneTxt);
			setTextPair(cureCountText, cityLive.getTotalCureCount(), TravelStrings.defaultNoneTxt);
			setTextPair(deadCountText, cityLive.getTotalDieCount(), TravelStrings.defaultNoneTxt);
		
			long statisticsDeadline = cityLive.getStatisticsDeadline();
			// A deadline of zero or below shows the default text. Otherwise it is multiplied by
			// 1000 before formatting, so 5 reaches formatDateTime as 5000, and the result is
			// appended to the update-time label.
			if (statisticsDeadline > 0) {
				String updateTimeStr = getStringRes(R.string.covid19_daily_card_update_time) + TimeUtils.formatDateTime(statisticsDeadline * 1000);
				setTextSimple(updateTimeText, updateTimeStr);
			} else {
				setTextSimple(updateTimeText, TravelStrings.defaultNoneTxt);
			}
		}

		NotificationHelper.trackStringEvent("covid19", "show", "daily_card", null);
		StatCounter.countPrimary(17);
	}
}
