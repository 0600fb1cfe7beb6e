/*
 * Dialog that lists every currency code of the given unit data for the user to choose from. The
 * constructor turns each code into a row map with "unitName", the code, and "unitDisplay", the
 * display name followed by the code. The nested adapter shows "unitDisplay", and UnitClickListener
 * delivers "unitName" to the listener. When the window detaches, a listener that is still set
 * receives null and is then cleared. The unit data must be a CurrencyUnitsData, because the
 * constructor casts it.
 */
package currency.units;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;

import com.miui.smarttravel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miui.app.AlertDialog;

public class UnitPickerDialog extends AlertDialog {
    public View contentView;
    public RecyclerView unitList;
    public UnitSelectListener listener;
    /**
     * Filled once in the constructor, so later changes to the unit data do not reach an open
     * dialog.
     */
    public List<Map<String, String>> items = new ArrayList();

    public interface UnitSelectListener {
        void onUnitSelected(String unitName);
    }

    /**
     * Static accessor used by UnitClickListener to reach the listener.
     */
    public static UnitSelectListener getListener(UnitPickerDialog unitPickerDialog) {
        return unitPickerDialog.listener;
    }

    public UnitPickerDialog(Context context, BaseUnitsData baseUnitsData, UnitSelectListener unitSelectListener) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_unit_picker_list, (ViewGroup) null);
        setView(this.contentView);
        this.unitList = (RecyclerView) this.contentView.findViewById(R.id.unit_list);
        // -2 is DialogInterface.BUTTON_NEGATIVE, labelled with the platform "Cancel" string.
        setButton(-2, context.getString(android.R.string.cancel), (dialogInterface, which) -> cancel());
        this.listener = unitSelectListener;
        // The codes are copied into an array first, and the rows follow the sorted order that
        // refreshData gave the list.
        String[] strArr = new String[baseUnitsData.codes.size()];
        int i = 0;
        for (String str : baseUnitsData.codes) {
            strArr[i] = str;
            i++;
        }
        for (String str2 : strArr) {
            HashMap hashMap = new HashMap();
            String unitName = baseUnitsData.getUnitName(str2);
            hashMap.put("unitName", unitName);
            // Code "USD" with display name "US Dollar" shows as "US Dollar USD".
            hashMap.put("unitDisplay", ((CurrencyUnitsData) baseUnitsData).getDisplayName(str2) + " " + baseUnitsData.getUnitName(str2));
            // getUnitName returns the key for unknown codes, so only an empty code is left out.
            if (!TextUtils.isEmpty(unitName)) {
                this.items.add(hashMap);
            }
        }
        UnitPickerAdapter unitPickerAdapter = new UnitPickerAdapter(getContext());
        unitPickerAdapter.listener = new UnitClickListener(this);
        this.unitList.setAdapter(unitPickerAdapter);
        unitPickerAdapter.appendItems(this.items);
    }

    @Override // miui.app.AlertDialog, android.app.Dialog
    public void show() {
        // Runs after super.show() so that contentView already sits in the dialog's layout, and the
        // padding of its grandparent container is then cleared.
        super.show();
        ((View) this.contentView.getParent().getParent()).setPadding(0, 0, 0, 0);
    }

    @Override // android.app.Dialog
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UnitSelectListener unitSelectListener = this.listener;
        if (unitSelectListener != null) {
            // Null signals that the dialog closed. Clearing the listener afterwards means this
            // happens at most once per dialog.
            unitSelectListener.onUnitSelected(null);
            this.listener = null;
        }
    }

    private static class UnitPickerAdapter extends BaseRecyclerAdapter {
        public UnitPickerAdapter(Context context) {
            super(context);
        }

        @Override // app.featured.BaseRecyclerAdapter
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            View inflate = this.inflater.inflate(R.layout.item_unit_picker_list, viewGroup, false);
            // The horizontal padding is 80 raw pixels on each side, not density-scaled units.
            inflate.setPadding(80, 0, 80, 0);
            return new UnitViewHolder(inflate);
        }

        @Override // app.featured.BaseRecyclerAdapter
        public void bindItem(RecyclerView.ViewHolder viewHolder, Object obj, int i) {
            Map map = (Map) obj;
            // The item is one of the row maps built in the constructor.
            UnitViewHolder.getLabel((UnitViewHolder) viewHolder).setText((String) map.get("unitDisplay"));
        }

        private static class UnitViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public static TextView getLabel(UnitViewHolder unitViewHolder) {
                return unitViewHolder.label;
            }

            public UnitViewHolder(View view) {
                super(view);
                this.label = (TextView) view.findViewById(R.id.unit_display);
            }
        }
    }
}
