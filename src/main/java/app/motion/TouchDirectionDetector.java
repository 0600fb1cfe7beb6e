/*
 * Classifies a touch gesture as horizontal or vertical once the tracked pointer moves past the
 * system touch slop from where it went down. processTouchEvent must see ACTION_DOWN first to
 * record the pointer and the start point. Each later move compares against that point, and up or
 * cancel clears the result.
 */
package app.motion;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * This class detects the direction of touch events along the horizontal and vertical axes.
 */
public class TouchDirectionDetector {
    public int touchSlop;
    /**
     * Stays 0 until the slop is passed, then becomes 1 for horizontal or 2 for vertical movement.
     */
    public int direction;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public float downX;
    public float downY;
    public ViewGroup parent;

    public TouchDirectionDetector(ViewGroup parent, int unused) {
        this.parent = parent;
        touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    public void processTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                final int downIndex = e.findPointerIndex(activePointerId);
                if (downIndex < 0) {
                    return;
                }

                downY = e.getY(downIndex);
                downX = e.getX(downIndex);
                direction = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    return;
                }

                final int activeIndex = e.findPointerIndex(activePointerId);
                if (activeIndex < 0) {
                    return;
                }

                final float y = e.getY(activeIndex);
                final float x = e.getX(activeIndex);
                final float dy = y - downY;
                final float dx = x - downX;

                // With a slop of 8, dx 10 and dy -12 pass the slop and give 2, since |dy| is
                // larger; equal distances also give 2. Later moves can change the result.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    boolean isHorizontal = Math.abs(dx) > Math.abs(dy);
                    direction = isHorizontal ? 1 : 2;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                direction = 0;
                // Lets the parent intercept touch events again.
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
    }
}
