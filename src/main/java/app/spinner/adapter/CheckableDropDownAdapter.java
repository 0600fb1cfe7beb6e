/*
 * Adapter that wraps another ArrayAdapter and adds a radio button to each drop-down row. Count,
 * items, ids and stable-id behaviour all come from the delegate. getDropDownView inflates a
 * checkable row, puts the delegate's drop-down view into the row's container, and asks the
 * ItemChecker whether that position is checked.
 */
package app.spinner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.miui.smarttravel.R;

public class CheckableDropDownAdapter extends ArrayAdapter {
    public static final int TAG_DROPDOWN_VIEW = R.id.tag_spinner_dropdown_view;
    public ArrayAdapter delegate;
    public ItemChecker checker;
    public LayoutInflater inflater;

    /**
     * Answers whether the row at the given position should show as checked.
     */
    public interface ItemChecker {
        boolean isChecked(int i);
    }

    private static class CheckableViewHolder {
        public FrameLayout container;
        public RadioButton checkBox;

        public CheckableViewHolder() {
        }
    }

    public CheckableDropDownAdapter(Context context, int resource, ArrayAdapter delegate, ItemChecker checker) {
        super(context, resource, android.R.id.text1);
        this.inflater = LayoutInflater.from(context);
        this.delegate = delegate;
        this.checker = checker;
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return this.delegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return this.delegate.hasStableIds();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it carries this adapter's holder under
        // TAG_DROPDOWN_VIEW. Any other view is replaced by a freshly inflated row.
        if (convertView == null || convertView.getTag(TAG_DROPDOWN_VIEW) == null) {
            convertView = this.inflater.inflate(R.layout.miuix_compat_spinner_dropdown_checkable_item, parent, false);
            CheckableViewHolder holder = new CheckableViewHolder();
            holder.container = (FrameLayout) convertView.findViewById(R.id.spinner_dropdown_container);
            holder.checkBox = (RadioButton) convertView.findViewById(16908289);
            convertView.setTag(TAG_DROPDOWN_VIEW, holder);
        }
        Object tag = convertView.getTag(TAG_DROPDOWN_VIEW);
        if (tag != null) {
            CheckableViewHolder holder2 = (CheckableViewHolder) tag;
            // The container's current child is offered to the delegate as its convert view, so the
            // delegate can recycle its own row.
            View child = this.delegate.getDropDownView(position, holder2.container.getChildAt(0), parent);
            // The delegate may return the view that is already in the container, and a view that
            // still has a parent cannot be added again, so the container is cleared first.
            holder2.container.removeAllViews();
            holder2.container.addView(child);
            // Without a checker, no row is checked. One flag drives both the radio button and the
            // row's activated state, so the two always agree.
            boolean checked = this.checker != null && this.checker.isChecked(position);
            holder2.checkBox.setChecked(checked);
            convertView.setActivated(checked);
        }
        return convertView;
    }
}
