/*
 * Drop-down adapter that shows each entry as an optional icon, a title and a summary line, taken
 * from three parallel arrays. The row count comes from titles alone; subtitles and icons are read
 * at the same index when present. getDropDownView inflates or reuses a row that holds its three
 * views in a holder, then shows or hides each part according to the data for that position.
 */
package app.spinner.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.smarttravel.R;

public class DoubleLineAdapter extends ArrayAdapter {
    public static final int TAG_DOUBLE_LINE = R.id.tag_spinner_dropdown_view_double_line;
    public Drawable[] icons;
    public LayoutInflater inflater;
    public CharSequence[] subtitles;
    public CharSequence[] titles;

    private static class DoubleLineViewHolder {
        public ImageView icon;
        public TextView summary;
        public TextView title;

        public DoubleLineViewHolder() {
        }
    }

    public DoubleLineAdapter(Context context, int resouce) {
        super(context, resouce);
        this.inflater = LayoutInflater.from(context);
    }

    public void setIcons(Drawable[] icons) {
        this.icons = icons;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // With titles null the list has no rows, and getItem returns null.
        return this.titles == null ? 0 : this.titles.length;
    }

    @Override
    public Object getItem(int position) {
        return this.titles == null ? null : this.titles[position];
    }

    @Override
    public long getItemId(int position) {
        // Each id is simply the row's position.
        return (long) position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Only views that carry a holder under TAG_DOUBLE_LINE are reused; all others are inflated
        // fresh from this adapter's layout.
        if (convertView == null || convertView.getTag(TAG_DOUBLE_LINE) == null) {
            convertView = this.inflater.inflate(R.layout.miuix_compat_spiner_dropdown_view_double_line, parent, false);
            DoubleLineViewHolder holder = new DoubleLineViewHolder();
            holder.icon = (ImageView) convertView.findViewById(16908294);
            holder.title = (TextView) convertView.findViewById(16908310);
            holder.summary = (TextView) convertView.findViewById(16908304);
            convertView.setTag(TAG_DOUBLE_LINE, holder);
        }
        CharSequence title = null;
        CharSequence summary = null;
        Drawable icon = null;
        // Each array is bounds-checked on its own, so shorter subtitles or icons arrays are
        // allowed. With three titles and two subtitles, row 2 shows a title only.
        if (!(this.titles == null || position >= this.titles.length)) {
            title = this.titles[position];
        }
        if (!(this.subtitles == null || position >= this.subtitles.length)) {
            summary = this.subtitles[position];
        }
        if (!(this.icons == null || position >= this.icons.length)) {
            icon = this.icons[position];
        }
        Object tag = convertView.getTag(TAG_DOUBLE_LINE);
        if (tag != null) {
            DoubleLineViewHolder holder2 = (DoubleLineViewHolder) tag;
            // An empty or null value hides its view (visibility 8) instead of leaving text from a
            // recycled row. A present value is set and made visible (0).
            if (!TextUtils.isEmpty(title)) {
                holder2.title.setText(title);
                holder2.title.setVisibility(0);
            } else {
                holder2.title.setVisibility(8);
            }
            if (!TextUtils.isEmpty(summary)) {
                holder2.summary.setText(summary);
                holder2.summary.setVisibility(0);
            } else {
                holder2.summary.setVisibility(8);
            }
            // The icon follows the same rule: a null entry or a missing icons array hides the
            // image.
            if (icon != null) {
                holder2.icon.setImageDrawable(icon);
                holder2.icon.setVisibility(0);
            } else {
                holder2.icon.setVisibility(8);
            }
        }
        return convertView;
    }
}
