/*
 * Handles taps on departure reminder items. It records a click event with the item's type
 * description and secondary counter 12, then picks a card action from the ordinal of the item's
 * TransType.
 */
package app.ui.cards.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.data.uidata.DepReminderData;
import com.miui.smarttravel.main.card.DepReminderCard;

public class DepReminderClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final DepReminderCard card;

    public DepReminderClickListener(DepReminderCard depReminderCard) {
        this.card = depReminderCard;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        DepReminderData.Item item = (DepReminderData.Item) data;
        DepReminderData.TransType type = item.getType();
        // Tracking runs before the switch, so every tap is counted even when the ordinal matches
        // no case.
        NotificationHelper.trackStringEvent("dep_reminder", "click", "type", item.getTypeDesc());
        StatCounter.countSecondary(Integer.valueOf(12));
        // Dispatch is by ordinal: reordering TransType constants changes which dialog opens.
        // Ordinals 0 and 2 plan the route, 1 calls a taxi, as the card's two buttons do.
        switch (type.ordinal()) {
            case 0:
            case 2:
                this.card.navigateToRoute();
                return;
            case 1:
                this.card.cancelNavigation();
                return;
            // Ordinals above 2 do nothing beyond the tracking above.
            default:
                return;
        }
    }
}
