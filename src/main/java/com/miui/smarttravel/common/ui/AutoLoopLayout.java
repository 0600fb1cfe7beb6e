/*
 * Wraps a horizontal RecyclerView in a frame and pages it one item at a time with a
 * PagerSnapHelper, advancing it on a timer. One Handler and one Runnable drive the loop. The
 * runnable and the scroll and touch listeners each receive this layout and read its state through
 * the static accessors at the end. The timer is posted when the window becomes visible and removed
 * otherwise. setAdapter links the adapter and the RecyclerView in both directions.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.miui.smarttravel.R;
import app.featured.AutoScrollTask;
import app.featured.BaseFeaturedAdapter;
import app.featured.LoopScrollListener;
import app.featured.LoopTouchListener;

public class AutoLoopLayout extends FrameLayout {

    public LinearLayoutManager layoutManager;
    public PagerSnapHelper snapHelper;
    public RecyclerView recyclerView;
    public BaseFeaturedAdapter adapter;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view.
     */
    public final Handler loopHandler = new Handler();
    public final Runnable loopRunnable = new AutoScrollTask(this);
    public int loopInterval;
    public int scrollDelay;

    public AutoLoopLayout(Context context) {
        this(context, null);
    }

    public AutoLoopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLoopLayout);
        // Styleable index 0 is the loop interval, default 5000, which postDelayed treats as
        // milliseconds. Index 1 is the scroll delay, default 3000.
        loopInterval = a.getInt(0, 5000);
        scrollDelay = a.getInt(1, 3000);
        a.recycle();
        recyclerView = new RecyclerView(getContext());
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);
        snapHelper = new PagerSnapHelper();
        // Snaps each scroll to a single page; getCurrentPosition relies on this to find the
        // settled item.
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new LoopScrollListener(this));
        recyclerView.addOnItemTouchListener(new LoopTouchListener(this));
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Removing first keeps at most one tick pending, even if VISIBLE is reported twice in
            // a row.
            loopHandler.removeCallbacks(loopRunnable);
            loopHandler.postDelayed(loopRunnable, loopInterval);
        } else {
            loopHandler.removeCallbacks(loopRunnable);
        }
    }

    public void setAdapter(BaseFeaturedAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Gives the adapter the list reference before the initial scroll below reaches the list
        // through the adapter.
        adapter.recyclerView = recyclerView;
        // Skipped when items is null, so the list then stays at position 0.
        if (adapter.items != null) {
            adapter.recyclerView.scrollToPosition(adapter.getStartPosition());
        }
    }

    // Adapter position of the view the snap helper currently settles on, or 0 if there is none.
    public static int getCurrentPosition(AutoLoopLayout layout) {
        View view = layout.snapHelper.findSnapView(layout.layoutManager);
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view that is
        // being removed.
        return view == null ? 0 : layout.recyclerView.getChildAdapterPosition(view);
    }

    /**
     * These static accessors are how the loop helper classes, given this layout, reach its fields.
     */
    public static RecyclerView getRecyclerView(AutoLoopLayout layout) {
        return layout.recyclerView;
    }

    public static int getLoopInterval(AutoLoopLayout layout) {
        return layout.loopInterval;
    }

    public static Handler getLoopHandler(AutoLoopLayout layout) {
        return layout.loopHandler;
    }

    public static Runnable getLoopRunnable(AutoLoopLayout layout) {
        return layout.loopRunnable;
    }

    public static int getScrollDelay(AutoLoopLayout layout) {
        return layout.scrollDelay;
    }

    public static BaseFeaturedAdapter getAdapter(AutoLoopLayout layout) {
        return layout.adapter;
    }

}
