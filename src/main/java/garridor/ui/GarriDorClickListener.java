/*
 * Routes taps and long presses on trip rows of GarriDorAdapter. In edit mode a tap toggles the
 * row's selection. Otherwise a tap opens the trip, opens station selection when the trip has no
 * destination, or opens the action-based detail of an invalid flight. A long press asks for edit
 * mode through the sticky event bus, then toggles the selection.
 */
package garridor.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import c.d.d.f.cache.StickyEventBus;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.addtravel.SelectStationActivity;
import com.miui.smarttravel.common.bus.event.GarriDorEvent;
import com.miui.smarttravel.data.uidata.PendingTravel;
import com.miui.smarttravel.main.MainActivity;

public class GarriDorClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final GarriDorAdapter adapter;

    public GarriDorClickListener(GarriDorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
        PendingTravel travel = (PendingTravel) object;
        // Taps on holders of any other type, such as the footer, are ignored.
        if (holder instanceof GarriDorAdapter.ViewHolder) {
            GarriDorAdapter.ViewHolder vh = (GarriDorAdapter.ViewHolder) holder;
            if (adapter.editMode) {
                // The toggle uses the checkbox's current state, not the trip's flag.
                GarriDorAdapter.setItemChecked(adapter, vh, travel, !vh.deleteCheckBox.isChecked());
            } else if (!travel.isAbnormalTripStatus() || travel.isTrainInvalid()) {
                if (travel.hasDestination()) {
                    MainActivity.launch(adapter.context, travel.getTripId(), true);
                    NotificationHelper.trackSimpleEvent("all_travel", "view_detail_click");
                } else {
                    Intent intent = SelectStationActivity.createIntent(adapter.context, travel.getTripId(),
                            travel.getTrainNo(), travel.getDepStationCode(), travel.getDepDate());
                    ActionDispatcher.dispatch(adapter.context, intent);
                }
            } else if (travel.isFlightInvalid()) {
                adapter.openDetail(travel);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
        PendingTravel travel = (PendingTravel) object;
        if (holder instanceof GarriDorAdapter.ViewHolder) {
            GarriDorAdapter.ViewHolder vh = (GarriDorAdapter.ViewHolder) holder;
            if (!adapter.editMode) {
                StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setEnableEditMode(true));
            }
            // Edit mode is only requested here, so the toggle runs on the holder as it is
            // currently bound.
            GarriDorAdapter.setItemChecked(adapter, vh, travel, !vh.deleteCheckBox.isChecked());
        }
    }
}
