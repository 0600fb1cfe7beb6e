/*
 * Lays out the recommended app list vertically (orientation 1 is VERTICAL) and not reversed, and
 * returns false from canScrollVertically so the list does not scroll vertically itself; the card
 * argument is not kept.
 */
package app.ui.cards.listeners;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miui.smarttravel.main.card.RecommendAppCard;

public class RecommendAppLayoutManager extends LinearLayoutManager {
    public RecommendAppLayoutManager(RecommendAppCard recommendAppCard, Context context) {
        super(context, 1, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
