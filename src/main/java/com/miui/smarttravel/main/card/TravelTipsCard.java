/*
 * Shows travel tips in a ViewPager with up to six navigation dots. initViews builds the pager, the
 * dot array and the more link. bindData stores the bean and hands its tip items to a
 * TravelTipsLoadTask on TaskScheduler, so the pages update after bindData returns. The static
 * accessors take the card as an argument, and updateNavPoints shows one dot per page.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.ui.cards.listeners.TravelTipsLoadTask;
import app.ui.cards.listeners.TravelTipsPageListener;
import app.travel.tips.TravelTipsAdapter;
import app.scheduler.TaskScheduler;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.TravelTips;
import com.miui.smarttravel.net.bean.TravelTipsBean;

import java.util.List;

import androidx.viewpager.widget.ViewPager;

public class TravelTipsCard extends BaseCardLayout<TravelTips, MainViewModel> {

    public ViewPager viewPager;
    public TravelTipsAdapter pagerAdapter;
    /**
     * Six dots in layout order; updateNavPoints indexes them by position, so any page beyond the
     * sixth has no dot.
     */
    public ImageView[] navPoints;
    public TravelTipsBean travelTipsBean;
    public TextView titleView;

    public TravelTipsCard(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_travel_tips_title);
        titleView = findViewById(R.id.main_card_title_tv);
        viewPager = findViewById(R.id.travel_tips_pager);
        TextView titleMore = findViewById(R.id.main_card_title_more);
        pagerAdapter = new TravelTipsAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TravelTipsPageListener(this));
        navPoints = new ImageView[]{
                findViewById(R.id.travel_tips_nav_point_0),
                findViewById(R.id.travel_tips_nav_point_1),
                findViewById(R.id.travel_tips_nav_point_2),
                findViewById(R.id.travel_tips_nav_point_3),
                findViewById(R.id.travel_tips_nav_point_4),
                findViewById(R.id.travel_tips_nav_point_5)
        };
        // The first dot starts selected to match the pager's first page.
        navPoints[0].setSelected(true);
        titleMore.setVisibility(View.VISIBLE);
        titleMore.setOnClickListener(v -> {
            // Reads travelTipsBean set by bindData, so the link dispatches the actions of the most
            // recently bound tips.
            ActionDispatcher.dispatchActions(activity, travelTipsBean.getActions());
            NotificationHelper.trackStringEvent("travel_tips", "click", "type",
                    "see_more");
            StatCounter.countSecondary(16);
        });
    }

    public TravelTipsCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TravelTipsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(TravelTips data) {
        setTextPair(titleView, data.getTitle(), getStringRes(R.string.travel_tips_card_title));
        travelTipsBean = data.getTravelTipsBean();
        List<TravelTipsBean.TipsItem> item = travelTipsBean.getTipItems();
        // The items go to a scheduled task instead of the adapter, so this method returns before
        // the pages change.
        TaskScheduler.executeTask(new TravelTipsLoadTask(this, item));
    }

    public static void updateNavPoints(TravelTipsCard card, int size) {
        // Shows dots 0 to size-1 and hides the rest; for example, size 3 shows three dots and
        // hides three, size 0 hides all, and sizes over six show all six.
        for (int i = 0; i < card.navPoints.length; i++) {
            card.navPoints[i].setVisibility(i < size ? VISIBLE : GONE);
        }
    }

    public static TravelTipsAdapter getPagerAdapter(TravelTipsCard card) {
        return card.pagerAdapter;
    }

    public static ImageView[] getNavPoints(TravelTipsCard card) {
        return card.navPoints;
    }
}
