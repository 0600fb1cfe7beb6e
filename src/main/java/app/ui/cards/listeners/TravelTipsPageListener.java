/*
 * Keeps the travel tips nav points in step with the pager. On each page selection it marks only
 * the point at that position as selected and records a scroll event with the position; scroll
 * progress and state changes are ignored.
 */
package app.ui.cards.listeners;

import app.notify.NotificationHelper;

import com.miui.smarttravel.main.card.TravelTipsCard;

import androidx.viewpager.widget.ViewPager;

public class TravelTipsPageListener implements ViewPager.OnPageChangeListener {
    public final TravelTipsCard card;

    public TravelTipsPageListener(TravelTipsCard card) {
        this.card = card;
    }

    @Override // miui.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    @Override // miui.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    @Override // miui.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        for (int i = 0; i < TravelTipsCard.getNavPoints(card).length; i++) {
            // With three points and position 1, the points become unselected, selected,
            // unselected.
            TravelTipsCard.getNavPoints(card)[i].setSelected(i == position);
        }
        NotificationHelper.trackStringEvent("travel_tips", "scroll", "position", position + "");
    }
}
