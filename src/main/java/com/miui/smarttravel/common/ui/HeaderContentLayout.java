/*
 * Layout that tracks a vertical drag offset, scrollOffset, clamped between -(totalHeight -
 * visibleHeight) and 0. dispatchTouchEvent records where a gesture starts and classifies it as
 * horizontal or not, and as moving down or not. onInterceptTouchEvent uses that to take
 * non-horizontal moves from children while the offset can still change, or while the content top
 * is visible and the finger moves down. onTouchEvent then applies and clamps the offset.
 */
package com.miui.smarttravel.common.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HeaderContentLayout extends LinearLayout {
    public boolean horizontalDrag;
    public boolean scrollingDown;
    public boolean contentTopVisible;
    public int touchSlop;
    public int visibleHeight;
    public int totalHeight;
    public int downX;
    public int downY;
    public int lastY;
    public int scrollOffset;

    public final boolean isScrollable() {
        int offset = this.scrollOffset;
        // True while the offset is above its minimum and not positive; for example, totalHeight
        // 300 and visibleHeight 100 give -200 < offset <= 0.
        return (-(this.totalHeight - this.visibleHeight)) < offset && offset <= 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) (ev.getY() + 0.5f);
        int x = (int) (ev.getX() + 0.5f);
        int action = ev.getAction();
        // Action 0 records the start point and last y; action 1 clears the direction flag.
        if (action == 0) {
            this.downY = y;
            this.downX = x;
            this.lastY = y;
        } else if (action == 1) {
            this.scrollingDown = false;
        } else if (action == 2) {
            int xOffset = Math.abs(x - this.downX);
            int yOffset = Math.abs(y - this.downY);
            int slop = this.touchSlop;
            // A move within the slop on both axes, or an exactly diagonal move, is consumed here
            // without reaching children.
            if (xOffset < slop && yOffset < slop) {
                return true;
            }
            // The gesture counts as horizontal only if it started above totalHeight + scrollOffset
            // and its x movement is at least its y movement.
            this.horizontalDrag = this.downY < this.totalHeight + this.scrollOffset && xOffset >= yOffset;
            if (xOffset == yOffset) {
                return true;
            }
            this.scrollingDown = y - this.downY > 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getAction() == 2 && !this.horizontalDrag && (isScrollable() || (this.scrollingDown && this.contentTopVisible));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int y = (int) (event.getY() + 0.5f);
        if (action != 0 && action != 1) {
            if (action != 2) {
                return true;
            }
            // The offset grows by the y change since the last event, then is clamped. For example,
            // with a range of -200..0, an offset of -190 and a move of -30 gives -220, clamped to
            // -200.
            this.scrollOffset += y - this.lastY;
            int offset = this.scrollOffset;
            if (offset > 0) {
                this.scrollOffset = 0;
            } else {
                int minOffset = -(this.totalHeight - this.visibleHeight);
                if (offset < minOffset) {
                    this.scrollOffset = minOffset;
                }
            }
            if ((-(this.totalHeight - this.visibleHeight)) != this.scrollOffset) {
                isScrollable();
            }
        }
        // lastY updates only for actions 0, 1 and 2; other actions return before this line.
        this.lastY = y;
        return true;
    }

    public void setContentTopVisible(boolean visible) {
        this.contentTopVisible = visible;
    }

    protected HeaderContentLayout() {
        super(null);
    }
}
