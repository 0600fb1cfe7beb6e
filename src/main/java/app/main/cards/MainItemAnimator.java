/*
 * A DefaultItemAnimator whose canReuseUpdatedViewHolder always returns true; its constructor
 * ignores the view passed in.
 */
package app.main.cards;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.main.MainRecycleView;

public class MainItemAnimator extends DefaultItemAnimator {
    public MainItemAnimator(MainRecycleView view) {
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
