/*
 * Action mode callback that drives delete mode for the travel tabs: creating the mode adds a
 * delete item plus close and select-all title buttons, stores the mode on the activity and posts a
 * list edit-mode event, while destroying it clears the stored mode and posts the opposite event.
 * Title-button clicks map to leaving edit mode or toggling select-all, and any other menu item
 * opens the delete dialog.
 */
package garridor.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import c.d.d.f.cache.StickyEventBus;

import com.miui.smarttravel.R;
import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.common.bus.event.GarriDorEvent;

public class GarriDorActionModeCallback implements ActionMode.Callback {
    public final GarriDorActivity activity;

    public GarriDorActionModeCallback(GarriDorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Delete starts disabled because nothing is selected when the mode opens.
        menu.add(R.string.all_travels_delete)
                .setIcon(R.drawable.action_btn_delete)
                .setEnabled(false);
        GarriDorActivity.setActionButton(activity, mode, android.R.id.button1, R.drawable.action_mode_title_btn_cancel, "", miui.R.string.close);
        GarriDorActivity.setActionButtonWithTitle(activity, mode, android.R.id.button2, R.drawable.action_mode_title_btn_select_all, "", miui.R.string.select_all);
        GarriDorActivity.setActionMode(activity, mode);
        // The scroll-mode change and the edit-mode event happen only when the view pager exists.
        if (GarriDorActivity.getViewPager(activity) != null) {
            GarriDorActivity.getViewPager(activity).setScrollEnableMode(2);
            StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setListEditMode(true));
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.button1:
                GarriDorActivity.enableEditMode(activity, false);
                break;
            case android.R.id.button2:
                GarriDorActivity.toggleSelectAll(activity);
                break;
            // The delete entry is added without an explicit id, so it reaches this default branch.
            default:
                GarriDorActivity.showDeleteDialog(activity);
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        GarriDorActivity.setActionMode(activity, null);
        // Posts edit mode off so the lists leave selection mode, under the same pager guard as the
        // start event.
        if (GarriDorActivity.getViewPager(activity) != null) {
            StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent().setListEditMode(false));
        }
    }
}
