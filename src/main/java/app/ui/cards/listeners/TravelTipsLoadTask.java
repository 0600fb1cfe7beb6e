/*
 * Builds travel tip pages from the item list and installs them in the card's pager. doInBackground
 * inflates and binds one view per non-null item. onSuccess replaces the adapter's pages, refreshes
 * it, resizes the nav points to match, and records a show event with primary counter 16.
 */
package app.ui.cards.listeners;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.scheduler.AsyncTaskBase;
import app.travel.tips.TravelTipsAdapter;

import com.miui.smarttravel.main.card.TravelTipsCard;
import com.miui.smarttravel.main.traveltips.TravelTipsView;
import com.miui.smarttravel.net.bean.TravelTipsBean;

import java.util.ArrayList;
import java.util.List;

public class TravelTipsLoadTask extends AsyncTaskBase<List<TravelTipsView>> {
    public final TravelTipsCard card;
    public final List<TravelTipsBean.TipsItem> items;

    public TravelTipsLoadTask(TravelTipsCard card, List<TravelTipsBean.TipsItem> items) {
        this.card = card;
        this.items = items;
    }

    @Override
    public List<TravelTipsView> doInBackground() {
        List<TravelTipsView> tipsViews = new ArrayList<>();
        for (TravelTipsBean.TipsItem item : items) {
            // Null items are skipped, so with four items of which one is null, three pages are
            // built and the show event reports 3.
            if (item == null) {
                continue;
            }

            TravelTipsView tipsView = TravelTipsView.inflate(card.activity);
            tipsView.bindItem(item);
            tipsViews.add(tipsView);
        }
        return tipsViews;
    }

    @Override
    public void onSuccess(List<TravelTipsView> itemsToBind) {
        TravelTipsAdapter tipsAdapter = TravelTipsCard.getPagerAdapter(card);
        // Clearing before adding makes the new list replace, not extend, the pages from a previous
        // load.
        tipsAdapter.tips.clear();
        tipsAdapter.tips.addAll(itemsToBind);
        tipsAdapter.notifyDataSetChanged();

        TravelTipsCard.updateNavPoints(card, TravelTipsCard.getPagerAdapter(card).tips.size());
        NotificationHelper.trackStringEvent("travel_tips", "show", "count", "" + itemsToBind.size());
        StatCounter.countPrimary(16);
    }
}
