/*
 * Handles a tap on a picker row, whose item is a map built by UnitPickerDialog. The row's
 * "unitName" goes to the dialog's listener, the dialog is cancelled, and a statistics event
 * records the choice, with "-" for an empty name. A tap does nothing once the dialog's listener is
 * null. The listener stays set after a tap, so the dialog's onDetachedFromWindow later also calls
 * it with null.
 */
package currency.units;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;

import com.xiaomi.stat.MiStatParams;

import java.util.Map;

public class UnitClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final UnitPickerDialog dialog;

    public UnitClickListener(UnitPickerDialog unitPickerDialog) {
        this.dialog = unitPickerDialog;
    }

    @Override // app.featured.BaseRecyclerAdapter.ItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object obj, int i) {
        String str;
        Map map = (Map) obj;
        if (UnitPickerDialog.getListener(this.dialog) != null) {
            String str2 = (String) map.get("unitName");
            UnitPickerDialog.getListener(this.dialog).onUnitSelected(str2);
            // Cancelling comes after the listener call, so the selection is delivered before the
            // dialog starts closing.
            this.dialog.cancel();
            MiStatParams miStatParams = new MiStatParams();
            if (TextUtils.isEmpty(str2)) {
                str = "-";
            } else {
                str = str2;
            }
            miStatParams.putString("selected_currency", str);
            NotificationHelper.trackEvent("currency", "selector_click", miStatParams);
        }
    }
}
