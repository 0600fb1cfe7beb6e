/*
 * Shows recommended apps in a RecyclerView and listens for install-result broadcasts while the
 * card is attached. initViews creates the adapter and the layout manager, and bindData sets the
 * title and appends the bean's items. The attach and detach callbacks register and unregister the
 * same receiver on the hosting activity, so it only listens while the card is in a window.
 */
package com.miui.smarttravel.main.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.cards.RecommendAppAdapter;
import app.ui.cards.listeners.RecommendAppErrorReceiver;
import app.ui.cards.listeners.RecommendAppLayoutManager;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.RecommendApp;

import miui.app.Activity;

public class RecommendAppCard extends BaseCardLayout<RecommendApp, MainViewModel> {

    public RecommendAppAdapter adapter;
    public TextView titleView;
    /**
     * Created in the field initializer so that the exact instance registered on attach is the one
     * unregistered on detach.
     */
    public BroadcastReceiver installResultReceiver = new RecommendAppErrorReceiver(this);

    public RecommendAppCard(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_recommend_app);
        titleView = findViewById(R.id.main_card_title_tv);
        RecyclerView recommendView = findViewById(R.id.recommend_container);
        adapter = new RecommendAppAdapter(activity);
        recommendView.setLayoutManager(new RecommendAppLayoutManager(this, activity));
        recommendView.setAdapter(adapter);
    }

    @Override
    public void bindData(RecommendApp data) {
        setTextPair(titleView, data.getTitle(), getStringRes(R.string.recommend_title));
        adapter.appendItems(data.getRecommendAppBean().getItems());
    }

    public RecommendAppCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RecommendAppCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((Activity) activity).registerReceiver(installResultReceiver,
                new IntentFilter("com.xiaomi.market.DOWNLOAD_INSTALL_RESULT"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((Activity) activity).unregisterReceiver(installResultReceiver);
    }
}
