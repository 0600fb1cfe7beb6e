/*
 * Loads the next history page when scrolling settles at the list end: the state must be idle, the
 * last visible position must be the last index of the adapter's items, and the first visible
 * position must be above 0, so a list whose first row is still on screen, such as one that fits
 * entirely, does not refresh.
 */
package garridor.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final HistoryTravelsFragment fragment;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(HistoryTravelsFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // 0: scrolling has stopped
        if (newState == 0 && firstVisibleItem > 0 && lastVisibleItem == fragment.adapter.items.size() - 1) {
            fragment.refresh(false);
        }
    }
}
