/*
 * Shows an overseas internet offer or an existing order, depending on virtual-SIM availability and
 * the SIM id. bindData stores the data in internetData. In package mode it shows the product and a
 * buy or details button, and in order mode it shows the status, remaining time or traffic, the
 * deadline and either an enable prompt or a details button. The card itself handles every button
 * click, and onClick routes each one by view id using internetData.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.footprint.util.CommonUtils;
import app.internet.util.GlobalInternetUtil;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.trip.viewmodel.MainViewModel;

import androidx.core.content.ContextCompat;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.GlobalInternet;

/**
 * 海外网络
 *
 */
public class GlobalInternetCard extends BaseCardLayout<GlobalInternet, MainViewModel>
        implements View.OnClickListener{

    public TextView   titleView;
    public TextView   moreView;

    public TextView   productNameView;
    public TextView   productDescView;
    public TextView   deadlineView;
    public TextView   remainTimeView;
    public TextView   residualFlowView;

    public View        packageLayout;
    public View        orderLayout;
    public View        residualFlowLayout;
    public View        deadlineLayout;
    public View        enableLayout;

    public Button     buyButton;
    public View       detailButton;

    /**
     * Stays null until the first bindData, so onClick ignores clicks before the card is bound.
     */
    public GlobalInternet internetData;

    public GlobalInternetCard(Context context) {
        super(context, null, 0);
    }

    public GlobalInternetCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GlobalInternetCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        ImageView mainTitleIcon = findViewById(R.id.main_card_title_icon);
        mainTitleIcon.setImageResource(R.drawable.ic_global_internet);

        titleView = findViewById(R.id.main_card_title_tv);
        moreView = findViewById(R.id.main_card_title_more);
        productNameView = findViewById(R.id.txv_product_name);
        productDescView = findViewById(R.id.txv_product_desc);
        deadlineView = findViewById(R.id.txv_enable_deadline);
        remainTimeView = findViewById(R.id.txv_remain_time);
        residualFlowView = findViewById(R.id.txv_residual_flow);

        View smallDetailButton = findViewById(R.id.button_small_view_detail);
        View enableButton = findViewById(R.id.button_enable);
        buyButton = findViewById(R.id.button_buy_or_view_detail);
        detailButton = findViewById(R.id.button_view_detail);

        packageLayout = findViewById(R.id.lyt_internet_package);
        orderLayout = findViewById(R.id.lyt_internet_order);
        residualFlowLayout = findViewById(R.id.lyt_residual_flow);
        deadlineLayout = findViewById(R.id.lyt_enable_deadline);
        enableLayout = findViewById(R.id.rlt_to_enable);

        enableButton.setOnClickListener(this);
        smallDetailButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
    }

    @Override
    public void bindData(GlobalInternet internet) {
        String title = getStringRes(R.string.global_internet);
        // With an area name, the title becomes the data title, or the global_internet string if
        // that is empty, followed by "-" and the area. For example, "Roaming" and "Japan" give
        // "Roaming-Japan".
        if (TextUtils.isEmpty(internet.getAreaName())) {
            setTextPair(titleView, internet.getTitle(), title);
        } else {
            setTextSimple(titleView, CommonUtils.defaultIfEmpty(internet.getTitle(), title) + "-" + internet.getAreaName());
        }

        internetData = internet;
        // This branch shows packageLayout, hides orderLayout, and returns before any order-mode
        // styling.
        if (!GlobalInternetUtil.isVirtualSimAvailable() || internet.getSimInfoId() == 0) {
            packageLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            productNameView.setText(internet.getProductName());
            GlobalInternetUtil.setExtendableText("global_internet", productDescView, 2,
                    internet.getProductDescription());

            // Reaching this point with the virtual SIM available means getSimInfoId() was 0. In
            // that case the button shows the price and moreView is hidden. Otherwise the button
            // reads "view details" and the price moves to moreView.
            if (GlobalInternetUtil.isVirtualSimAvailable()) {
                buyButton.setText(getFormattedString(R.string.global_internet_buy_now, internet.getPresentPrice()));
                moreView.setVisibility(View.GONE);
            } else {
                buyButton.setText(getStringRes(R.string.view_details));
                moreView.setVisibility(View.VISIBLE);
                moreView.setText(internet.getPresentPrice());
            }
            return;
        }

        packageLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.VISIBLE);
        // In order mode moreView shows the SIM status text, with its own colour and pixel text
        // size.
        moreView.setVisibility(View.VISIBLE);
        moreView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_50));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.main_card_status_text_size));
        moreView.setText(GlobalInternetUtil.getStatusText(internet.getSimStatus(), internet.isEnable(), activity));

        int moodleLineColor = ContextCompat.getColor(activity, R.color.button_text_color);
        // Remaining time and, when the status is closed, remaining traffic are passed to
        // CommonUtils.setNumberColor with the button text colour.
        CommonUtils.setNumberColor(remainTimeView, internet.getRemainTime(), moodleLineColor);
        // Closed status: the traffic row is shown except for limit-day packages, and the deadline
        // row is not touched. Other statuses: the deadline row shows only when the SIM is not
        // enabled and has a deadline, and the traffic row is hidden.
        if (GlobalInternetUtil.isStatusClosed(internet.getSimStatus())) {
            CommonUtils.setNumberColor(residualFlowView, internet.getRemainTraffic(), moodleLineColor);
            residualFlowLayout.setVisibility(GlobalInternetUtil.isLimitDayPackage(internet.getProductType()) ? View.GONE : View.VISIBLE);
        } else {
            if (internet.isEnable() || TextUtils.isEmpty(internet.getDeadLine())) {
                deadlineLayout.setVisibility(View.GONE);
            } else {
                deadlineLayout.setVisibility(View.VISIBLE);
                deadlineView.setText(internet.getDeadLine());
            }
            residualFlowLayout.setVisibility(View.GONE);
        }

        // An enabled SIM shows the details button and hides the enable prompt. A SIM that is not
        // enabled shows the reverse.
        if (internet.isEnable()) {
            enableLayout.setVisibility(View.GONE);
            detailButton.setVisibility(View.VISIBLE);
        } else {
            enableLayout.setVisibility(View.VISIBLE);
            detailButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (internetData == null) {
            return;
        }
        String eventValue;
        // Both detail buttons share one route. Buy opens purchase with the area id and product
        // name, and enable opens the virtual-SIM main screen. Counter 5 is incremented after every
        // click once data is bound, including unmatched ids.
        switch (v.getId()) {
            case R.id.button_small_view_detail:
            case R.id.button_view_detail:
                GlobalInternetUtil.openVirtualSimDetail(activity, internetData.getDetailAction(),
                        internetData.getSimStatus(), internetData.getOrderType(), internetData.getSimInfoId());
                eventValue = "see_detail_click";
                NotificationHelper.trackSimpleEvent("global_internet", eventValue);
                break;
            case R.id.button_buy_or_view_detail:
                GlobalInternetUtil.openPurchase(activity,
                        internetData.getAreaId(), internetData.getProductName());
                eventValue = "buy";
                NotificationHelper.trackSimpleEvent("global_internet", eventValue);
                break;
            case R.id.button_enable:
                GlobalInternetUtil.openVirtualSimMain(true, internetData.getSimInfoId(), activity);
                eventValue = "enable";
                NotificationHelper.trackSimpleEvent("global_internet", eventValue);
                break;
            default:
                break;
        }

        StatCounter.countSecondary(5);
    }
}
