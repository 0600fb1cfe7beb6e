/*
 * RecyclerView for the station list that turns spring overscroll off in every constructor and
 * keeps touch gestures inside the list.
 */
package com.miui.smarttravel.addtravel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import miuix.recyclerview.widget.RecyclerView;

public class StationListView extends RecyclerView {

    public StationListView(Context context) {
        super(context, null, 0);
        setSpringEnabled(false);
    }

    public StationListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setSpringEnabled(false);
    }

    public StationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSpringEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sent on every event so a scrolling parent does not take the gesture away from the list.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
