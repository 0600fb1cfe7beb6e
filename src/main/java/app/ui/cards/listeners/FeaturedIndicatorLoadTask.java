/*
 * Creates the page indicator dots for the featured content card. doInBackground makes count image
 * views with the unselected background and the card's end margin. onSuccess adds them to the
 * indicator layout and gives the layout's first child the selected background.
 */
package app.ui.cards.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.R;
import com.miui.smarttravel.main.card.FeaturedContentCard;

import java.util.ArrayList;
import java.util.List;

public class FeaturedIndicatorLoadTask extends AsyncTaskBase<List<ImageView>> {
    public final FeaturedContentCard card;
    public final int count;

    public FeaturedIndicatorLoadTask(FeaturedContentCard card, int count) {
        this.card = card;
        this.count = count;
    }

    @Override
    public List<ImageView> doInBackground() {
        List<ImageView> indicators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(card.activity);
            // Each indicator wraps its content in both dimensions.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every dot, the last one included, gets the same end margin from the card as the gap
            // after it.
            layoutParams.setMarginEnd(card.singleMarginEnd);
            indicator.setBackgroundResource(R.drawable.featured_single_indicator_bg);
            indicator.setLayoutParams(layoutParams);
            indicators.add(indicator);
        }
        return indicators;
    }

    @Override
    public void onSuccess(List<ImageView> views) {
        for (View view : views) {
            card.indicatorLayout.addView(view);
        }

        // The guard skips the highlight when count is 0, since no dots were added; with count 3,
        // three dots are added and only the first shows as selected.
        if (count > 0) {
            View first = card.indicatorLayout.getChildAt(0);
            first.setBackgroundResource(R.drawable.featured_single_indicator_select_bg);
        }
    }
}
