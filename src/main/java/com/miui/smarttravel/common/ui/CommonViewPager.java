/*
 * ViewPager whose paging can be turned off entirely or limited to one swipe direction through
 * scrollEnableMode. dispatchTouchEvent records the touch start, classifies each move, and returns
 * false for moves the mode forbids, so they never reach the pager. Once a horizontal drag is
 * detected, isDragging makes onInterceptTouchEvent claim the gesture from child views until the
 * finger is lifted or the gesture is cancelled.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class CommonViewPager extends ViewPager {
    public float downX;
    public float downY;
    public boolean isDragging;
    /**
     * 0 allows all paging; 1 drops every move; 2 drops horizontal drags; 3 drops drags with dx <
     * 0; 4 drops drags with dx >= 0.
     */
    public int scrollEnableMode;
    public int touchSlop;

    public CommonViewPager(Context context) {
        this(context, null);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollEnableMode = 0;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollEnableMode(int mode) {
        this.scrollEnableMode = mode;
    }

    public int getScrollEnableMode() {
        return this.scrollEnableMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.isDragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (this.scrollEnableMode == 1) {
                        return false;
                    }
                    float dx = x - this.downX;
                    float dy = y - this.downY;
                    // A drag needs movement beyond the touch slop with horizontal motion
                    // dominating. For example, with slop 8 a move of dx=-10, dy=3 has a distance
                    // of about 10.4 and |dx| > |dy|, so it counts as a drag, which mode 3 drops.
                    if (!(Math.sqrt((double) ((dx * dx) + (dy * dy))) < ((double) this.touchSlop)) && Math.abs(dx) > Math.abs(dy)) {
                        this.isDragging = true;
                        int mode = this.scrollEnableMode;
                        if (mode == 2) {
                            return false;
                        }
                        if (dx < 0.0f && mode == 3) {
                            return false;
                        }
                        if (dx >= 0.0f && this.scrollEnableMode == 4) {
                            return false;
                        }
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    this.isDragging = false;
                }
            } else {
                this.isDragging = false;
            }
        } else {
            this.downX = x;
            this.downY = y;
        }
        return super.dispatchTouchEvent(event);
    }
}
