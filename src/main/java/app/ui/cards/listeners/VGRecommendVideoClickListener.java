/*
 * Handles taps on video items in the VG recommend card by dispatching the item's target actions
 * with the card's activity and recording a click of type video_item.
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

public class VGRecommendVideoClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final VGRecommendCard card;

    public VGRecommendVideoClickListener(VGRecommendCard vGRecommendCard) {
        this.card = vGRecommendCard;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        VGRecommendBean.Video.VideoListItem item = (VGRecommendBean.Video.VideoListItem) data;
        ActionDispatcher.dispatchActions(this.card.activity, item.getTarget());
        NotificationHelper.trackStringEvent("vg_recommend", "click", "type", "video_item");
        // Shares counter 19 with the game item listener, so only the event type separates video
        // taps from game taps.
        StatCounter.countSecondary(Integer.valueOf(19));
    }
}
