/*
 * Handles taps on game items in the VG recommend card. The item's target actions are dispatched
 * with the card's activity, then a click event of type app_item is recorded.
 */
package app.ui.cards.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.main.card.VGRecommendCard;
import com.miui.smarttravel.net.bean.VGRecommendBean;

public class VGRecommendGameClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final VGRecommendCard card;

    public VGRecommendGameClickListener(VGRecommendCard vGRecommendCard) {
        this.card = vGRecommendCard;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        VGRecommendBean.Game.GameListItem item = (VGRecommendBean.Game.GameListItem) data;
        ActionDispatcher.dispatchActions(this.card.activity, item.getTarget());
        NotificationHelper.trackStringEvent("vg_recommend", "click", "type", "app_item");
        // Counter 19 is also bumped by the video item listener; the event type above is what tells
        // the two apart.
        StatCounter.countSecondary(Integer.valueOf(19));
    }
}
