/*
 * Scroll listener that asks the main view model for more cards when the stored card count falls
 * strictly inside the visible range of rows. The checking flag is tested first and set before the
 * request, so no further request is made while it stays set.
 */
package app.main.cards;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.main.MainActivity;

public class MainScrollListener extends RecyclerView.OnScrollListener {

    public final MainActivity activity;
    public final LinearLayoutManager layoutManager;

    public MainScrollListener(MainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 已在检查卡片时不再处理
        if (MainActivity.getViewModel(activity).isCheckingCards()) {
            return;
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int allCount = MainActivity.getViewModel(activity).getCardCount();
        // For example, a count of 5 with rows 2 to 7 visible sends a request, while a count of 7
        // or 2 does not. A count of 0 never does.
        if (allCount > 0 && allCount > firstVisible && allCount < lastVisible) {
            MainActivity.getViewModel(activity).setCheckingCards(true);
            MainActivity.getViewModel(activity).requestCards(1);
        }

    }
}
