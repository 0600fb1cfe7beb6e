/*
 * Advances an AutoLoopLayout's carousel by one page each run, then reposts itself on the layout's
 * loop handler after the loop interval. Once posted it keeps repeating until its callbacks are
 * removed from that handler.
 */
package app.featured;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.common.ui.AutoLoopLayout;

public class AutoScrollTask implements Runnable {

    public final AutoLoopLayout autoLoopLayout;

    public AutoScrollTask(AutoLoopLayout autoLoopLayout) {
        this.autoLoopLayout = autoLoopLayout;
    }

    @Override
    public void run() {
        int currentPosition = AutoLoopLayout.getCurrentPosition(autoLoopLayout);
        // Position MAX_VALUE + 1 would overflow to a negative int, so this case jumps back to
        // position 0 without animation.
        if (currentPosition == Integer.MAX_VALUE) {
            AutoLoopLayout.getRecyclerView(autoLoopLayout).scrollToPosition(0);
        } else {
            RecyclerView recyclerView = AutoLoopLayout.getRecyclerView(autoLoopLayout);
            recyclerView.smoothScrollToPosition(currentPosition + 1);
        }
        AutoLoopLayout.getLoopHandler(autoLoopLayout).postDelayed(this, AutoLoopLayout.getLoopInterval(autoLoopLayout));
    }

}
