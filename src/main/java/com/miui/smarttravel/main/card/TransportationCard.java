/*
 * Shows a transit-card card with the card name, a description or promotion, and either a status
 * label or a buy button. bindData picks the layout from the card status. Tapping buy opens the
 * skip intent with a source channel appended and sets needRefresh. The next onResume then
 * refetches transport data for the current travel once and clears the flag.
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

import androidx.core.content.ContextCompat;
import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.travel.repo.TravelRepository;
import app.internet.util.GlobalInternetUtil;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.data.uidata.Transportation;

public class TransportationCard extends BaseCardLayout<Transportation, MainViewModel> {
    /**
     * Set by a buy tap; makes the next onResume refetch the data once.
     */
    public boolean needRefresh;
    public TextView cardDescView;
    public TextView cardNameView;
    public Button buyButton;
    public View bottomView;
    public TextView titleView;
    public TextView moreView;

    public TransportationCard(Context context) {
        super(context, null, 0);
    }

    public TransportationCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TransportationCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_transportation_title);
        titleView = findViewById(R.id.main_card_title_tv);
        moreView = findViewById(R.id.main_card_title_more);
        cardNameView = findViewById(R.id.txv_card_name);
        cardDescView = findViewById(R.id.txv_card_desc);
        buyButton = findViewById(R.id.button_buy);
        bottomView = findViewById(R.id.fyt_bottom);
    }

    @Override
    public void bindData(Transportation transportation) {
        setTextPair(titleView, transportation.getTitle(),
                getStringRes(R.string.transportation_card));
        cardNameView.setText(transportation.getCardName());
        String promoInfo = transportation.getCardPromoInfo();
        // Non-empty promotion info takes precedence over the description; for example, an empty
        // promotion shows getCardDesc().
        GlobalInternetUtil.setExtendableText("transport", cardDescView, 2,
                TextUtils.isEmpty(promoInfo) ? transportation.getCardDesc() : promoInfo);
        // Only this fixed status string selects the opened layout: the status shows in the more
        // slot with a muted colour and the status text size, and the bottom area takes the place
        // of the buy button.
        if ("\u5df2\u5f00\u901a".equals(transportation.getCardStatus())) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_50));
            moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(R.dimen.main_card_status_text_size));
            moreView.setText(transportation.getCardStatus());
            bottomView.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setText(R.string.transportation_card_buy_now);
            buyButton.setOnClickListener(v -> {
                String skipIntent = transportation.getSkipIntent();
                // With an empty skip intent the tap does nothing: no navigation, no refresh flag
                // and no event.
                if (!TextUtils.isEmpty(skipIntent)) {
                    ActionDispatcher.openUrl(getContext(),
                            TransportationRepo.appendSourceChannel(skipIntent));
                    // Set after opening the intent so that returning to this screen reloads the
                    // card data.
                    needRefresh = true;
                    NotificationHelper.trackSimpleEvent("transport", "buy");
                    StatCounter.countSecondary(6);
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (needRefresh) {
            TransportationRepo.getInstance().fetchTransDataAsync(
                    TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel(), null);
            // Cleared after the async fetch starts, so one buy tap causes one refetch.
            needRefresh = false;
        }
    }
}
