/*
 * Builds styled TextView labels for a featured content card as the result of doInBackground, then
 * adds them to the holder's label container in onSuccess, in list order. The styling comes from
 * the adapter's fields: pixel text size, colour and padding, plus a shared background drawable.
 */
package app.main.cards;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.R;

import java.util.ArrayList;
import java.util.List;

public class LabelLoadTask extends AsyncTaskBase {
    public final FeaturedContentAdapter adapter;
    public final List labels;
    public final FeaturedContentAdapter.FeaturedViewHolder holder;

    public LabelLoadTask(FeaturedContentAdapter adapter, List labels, FeaturedContentAdapter.FeaturedViewHolder holder) {
        this.adapter = adapter;
        this.labels = labels;
        this.holder = holder;
    }

    @Override
    public Object doInBackground() {
        // Creates one TextView per label string, casting each element to CharSequence.
        List list = new ArrayList();
        for (int i = 0; i < labels.size(); i++) {
            TextView labelView = new TextView(adapter.context);
            labelView.setText((CharSequence) labels.get(i));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.otherTextSize);
            labelView.setTextColor(adapter.textColor);
            labelView.setBackgroundResource(R.drawable.featured_single_label_bg);
            // 设置内边距
            labelView.setPadding(FeaturedContentAdapter.getLabelPaddingStartEnd(adapter),
                    FeaturedContentAdapter.getLabelPaddingTopBottom(adapter), FeaturedContentAdapter.getLabelPaddingStartEnd(adapter),
                    FeaturedContentAdapter.getLabelPaddingTopBottom(adapter));

            list.add(labelView);
        }
        return list;
    }

    @Override
    public void onSuccess(Object o) {
        // The views are appended to whatever the container holds at that moment.
        List<View> list = (List) o;
        for (View labelView : list) {
            holder.labelContainer.addView(labelView);
        }
    }
}
