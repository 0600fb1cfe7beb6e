/*
 * Handles taps on play tips items by opening the first content action's data in a web view titled
 * with the card's default title. It then records the tap position and secondary counter 10.
 */
package app.ui.cards.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.common.webview.WebViewActivity;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.main.card.PlayTipsCard;
import com.miui.smarttravel.net.bean.PlayTipsBean;

import java.util.List;

public class PlayTipsClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final PlayTipsCard card;

    public PlayTipsClickListener(PlayTipsCard playTipsCard) {
        this.card = playTipsCard;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        List<Action> actions = ((PlayTipsBean.TipsItem) data).getContentAction();
        // A null or empty action list opens nothing, but the event and counter below are still
        // recorded.
        if (actions != null && !actions.isEmpty()) {
            WebViewActivity.startWebViewWithTitle(this.card.activity, actions.get(0).getData(), PlayTipsCard.getDefaultTitle(this.card));
        }

        // The position is prefixed with item, so position 2 is sent as item2.
        NotificationHelper.trackStringEvent("play_tips", "click", "click_position", "item" + position);
        StatCounter.countSecondary(Integer.valueOf(10));
    }
}
