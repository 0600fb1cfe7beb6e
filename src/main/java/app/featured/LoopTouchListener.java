/*
 * Touch watcher that pauses the carousel's auto-scroll while a finger is down and re-arms it
 * scrollDelay after release or cancel. It only observes: onInterceptTouchEvent returns false, so
 * touches still reach the RecyclerView and its items. The other two callbacks do nothing.
 */
package app.featured;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.common.ui.AutoLoopLayout;

public class LoopTouchListener implements RecyclerView.OnItemTouchListener {

    public final AutoLoopLayout autoLoopLayout;

    public LoopTouchListener(AutoLoopLayout autoLoopLayout) {
        this.autoLoopLayout = autoLoopLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the pending auto-advance for as long as the finger stays down. Moves post
                // nothing, so only up or cancel restarts it.
                AutoLoopLayout.getLoopHandler(autoLoopLayout).removeCallbacks(AutoLoopLayout.getLoopRunnable(autoLoopLayout));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Remove first, then post, so at most this one delayed run of the loop runnable is
                // pending.
                AutoLoopLayout.getLoopHandler(autoLoopLayout).removeCallbacks(AutoLoopLayout.getLoopRunnable(autoLoopLayout));
                AutoLoopLayout.getLoopHandler(autoLoopLayout).postDelayed(AutoLoopLayout.getLoopRunnable(autoLoopLayout), AutoLoopLayout.getScrollDelay(autoLoopLayout));
                break;

            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
