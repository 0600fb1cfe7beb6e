/*
 * Click handling for history rows. A tap toggles a row's delete checkbox only while the adapter is
 * in edit mode; a long press also requests edit mode through a StickyEventBus event when it is
 * off, then toggles the row at once. Both act only on HistoryViewHolder rows, so any other holder
 * type is ignored.
 */
package garridor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import c.d.d.f.cache.StickyEventBus;

import com.miui.smarttravel.common.bus.event.GarriDorEvent;
import com.miui.smarttravel.data.uidata.HistoryTravel;

public class HistoryItemClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final HistoryTravelAdapter adapter;

    public HistoryItemClickListener(HistoryTravelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        HistoryTravel historyTravel = (HistoryTravel) item;
        if (holder instanceof HistoryTravelAdapter.HistoryViewHolder) {
            HistoryTravelAdapter.HistoryViewHolder historyTravelHolder = (HistoryTravelAdapter.HistoryViewHolder) holder;
            if (adapter.editMode) {
                // The new state is the opposite of what the checkbox shows, and setItemChecked may
                // still roll it back at the selection limit.
                HistoryTravelAdapter.setItemChecked(adapter, historyTravelHolder, historyTravel, !historyTravelHolder.delCheckBox.isChecked());
            }
        }
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        HistoryTravel historyTravel = (HistoryTravel) item;
        if (holder instanceof HistoryTravelAdapter.HistoryViewHolder) {
            HistoryTravelAdapter.HistoryViewHolder historyTravelHolder = (HistoryTravelAdapter.HistoryViewHolder) holder;
            if (!adapter.editMode) {
                // The toggle below runs right away, without waiting for edit mode to take effect.
                StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setEnableEditMode(true));
            }
            HistoryTravelAdapter.setItemChecked(adapter, historyTravelHolder, historyTravel, !historyTravelHolder.delCheckBox.isChecked());
        }
    }
}
