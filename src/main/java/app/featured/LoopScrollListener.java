/*
 * Scroll listener for the AutoLoopLayout's RecyclerView. When scrolling comes to rest, it reports
 * the current position to the adapter's page listener. When the user starts dragging, it restarts
 * the auto-scroll countdown. Settling and other states are ignored.
 */
package app.featured;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.common.ui.AutoLoopLayout;

public class LoopScrollListener extends RecyclerView.OnScrollListener {

    public final AutoLoopLayout autoLoopLayout;

    public LoopScrollListener(AutoLoopLayout autoLoopLayout) {
        this.autoLoopLayout = autoLoopLayout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView llRecyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // A null adapter or a null pageListener skips the callback. The position passed is
                // the layout's virtual position, not an index into items.
                if (AutoLoopLayout.getAdapter(autoLoopLayout) != null) {
                    BaseFeaturedAdapter adapter = AutoLoopLayout.getAdapter(autoLoopLayout);
                    int position = AutoLoopLayout.getCurrentPosition(autoLoopLayout);
                    BaseFeaturedAdapter.OnPageSettledListener listener = adapter.pageListener;
                    if (listener != null) {
                        listener.onPageSettled(position);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Removing before posting leaves a single pending run of the loop runnable, so
                // repeated drags do not stack. Auto-scroll resumes scrollDelay after the drag
                // begins.
                AutoLoopLayout.getLoopHandler(autoLoopLayout).removeCallbacks(AutoLoopLayout.getLoopRunnable(autoLoopLayout));
                AutoLoopLayout.getLoopHandler(autoLoopLayout).postDelayed(AutoLoopLayout.getLoopRunnable(autoLoopLayout), AutoLoopLayout.getScrollDelay(autoLoopLayout));
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
            default:
                break;
        }
    }

}
