package app.spring.scroll;

import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SpringRecyclerView;

import b.r.a.X;

/**
 * Spring over-scroll handling for {@link SpringRecyclerView}, applied separately on the
 * horizontal and the vertical axis.
 *
 * @see SpringScrollHelper.SpringAxis
 */
public abstract class SpringScrollHelper {
    /**
     * RecyclerView.HORIZONTAL is 0 and VERTICAL is 1, so each axis reads and writes its own slot
     * of the two-element scroll arrays.
     */
    public SpringAxis horizontalAxis = new HorizontalScrollAxis(this, RecyclerView.HORIZONTAL);
    public SpringAxis verticalAxis = new VerticalScrollAxis(this, RecyclerView.VERTICAL);

    public abstract boolean isSpringEnabled();

    /**
     * Takes back spring offset first, then hands the rest to the nested scrolling parent. The
     * spring part is added to consumed, and the result is true if either the spring or the parent
     * took any distance.
     */
    public boolean nestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        boolean springScrolled = false;
        int[] delta;
        int[] appliedDelta = {0, 0};

        if (isSpringEnabled()) {
            boolean isTouch = type == ViewCompat.TYPE_TOUCH;
            delta = new int[]{dx, dy};

            // Both axes share the arrays but each touches only its own index. |= is used instead
            // of || so the vertical axis still runs when the horizontal one scrolled.
            springScrolled = horizontalAxis.scrollWithSpring(delta, appliedDelta, isTouch);
            springScrolled |= verticalAxis.scrollWithSpring(delta, appliedDelta, isTouch);

            // scrollWithSpring leaves the delta of each axis at the requested distance.
            dx = delta[0];
            dy = delta[1];
        }

        if (springScrolled) {
            dx -= appliedDelta[0];
            dy -= appliedDelta[1];
        }

        // Every instance must also be an X; the cast throws ClassCastException otherwise.
        X helper = (X) this;
        // Reset the per-axis state once no spring offset is left on that axis
        if (helper.c.horizontalOverScroll && helper.getHorizontalOffset() == 0) {
            helper.c.horizontalOverScroll = false;
        }

        if (helper.c.verticalOverScroll && helper.getVerticalOffset() == 0) {
            helper.c.verticalOverScroll = false;
        }

        // Dispatch the remaining distance to the nested scrolling parent
        boolean dispatched;
        // The parent gets nothing while either axis flag is set on the view, or when no distance
        // is left.
        if (!helper.c.horizontalOverScroll && !helper.c.verticalOverScroll
                && (dx != 0 || dy != 0)) {
            dispatched = helper.c.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        } else {
            dispatched = false;
        }

        boolean scrolled = springScrolled || dispatched;

        // Adds to the parent's part, so consumed holds both the parent's distance and the
        // spring's.
        if (consumed != null) {
            consumed[0] += appliedDelta[0];
            consumed[1] += appliedDelta[1];
        }

        return scrolled;
    }

    /**
     * Dispatches to the nested parent, marks an axis when it first meets unconsumed distance, then
     * turns what is left into spring offset.
     */
    public void nestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                             @Nullable int[] offsetInWindow, int type, int[] consumed) {
        // A local array lets the parent and the axes write their parts; the caller does not see
        // it.
        if (consumed == null) {
            consumed = new int[]{0, 0};
        }

        X helper = (X) this;
        if (!helper.c.horizontalOverScroll && !helper.c.verticalOverScroll) {
            helper.c.dispatchNestedScroll(
                    dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                    type, consumed);
        }

        if (helper.isSpringEnabled() && helper.c.getScrollState() == 2) {
            // The flag is checked first, so the edge is notified only while it is unset;
            // nestedPreScroll clears it once that axis offset is back to zero.
            if (!helper.c.horizontalOverScroll && helper.d() && dxUnconsumed != 0) {
                OverScroller edge = helper.c.getFlingScroller();
                helper.c.horizontalOverScroll = true;
                helper.c.setScrollState(2);
                helper.c.postFling();
                // The unconsumed distance is passed negated.
                edge.notifyHorizontalEdgeReached(0, -dxUnconsumed, helper.c.getWidth());
            }
            if (!helper.c.verticalOverScroll && helper.e() && dyUnconsumed != 0) {
                OverScroller edge = helper.c.getFlingScroller();
                helper.c.verticalOverScroll = true;
                helper.c.setScrollState(2);
                helper.c.postFling();
                edge.notifyVerticalEdgeReached(0, -dyUnconsumed, helper.c.getHeight());
            }
        }

        // Distance left after the parent took its part
        dxUnconsumed -= consumed[0];
        // E.g. dxUnconsumed 30 with 10 taken by the parent leaves 20 for the spring.
        dyUnconsumed -= consumed[1];

        if (dxUnconsumed != 0 || dyUnconsumed != 0) {
            // Each axis uses only its own argument and adds into its own slot of consumed.
            horizontalAxis.consumeScroll(dxUnconsumed, offsetInWindow, type, consumed);
            verticalAxis.consumeScroll(dyUnconsumed, offsetInWindow, type, consumed);
        }
    }

    public int getHorizontalOffset() {
        // The cast truncates toward zero, e.g. 2.9 gives 2 and -0.5 gives 0, so an offset under
        // one pixel counts as none.
        return (int) horizontalAxis.velocity;
    }

    public int getVerticalOffset() {
        return (int) verticalAxis.velocity;
    }

    /**
     * Spring offset state of a single scroll axis.
     */
    abstract class SpringAxis {
        /**
         * position is the accumulated scroll distance; velocity is the visible spring offset
         * derived from it with offsetFor, and velocityFor maps back.
         */
        public float position;
        public float velocity;
        /**
         * Index into the two-element scroll arrays: 0 horizontal, 1 vertical.
         */
        public int axisIndex;

        public SpringAxis(int axis) {
            this.axisIndex = axis;
        }

        /**
         * Maps a scrolled distance to the visible spring offset.
         *
         * With x the distance relative to the view size (capped at 1), the offset is
         * (x^3/3 - x^2 + x) times the view size. Without a view size the distance is halved.
         *
         * @param thumb position
         * @return offset
         */
        public final float offsetFor(float thumb) {
            int viewSize = getViewSize();

            float mappedOffset;
            float scale;
            // Example: view size 1000 and thumb 500 give x = 0.5, so 0.0417 - 0.25 + 0.5 = 0.2917,
            // or an offset of about 291.7. At x = 1 the offset is a third of the view size and
            // never more. The result is never negative; callers apply the sign.
            if (viewSize == 0) {
                mappedOffset = Math.abs(thumb);
                scale = 0.5f;
            } else {
                scale = viewSize;
                double mappedThumb = Math.min(Math.abs(thumb) / scale, 1f);
                mappedOffset = (float) (Math.pow(mappedThumb, 3.0) / 3.0 - Math.pow(mappedThumb, 2.0) + mappedThumb);
            }

            return mappedOffset * scale;
        }

        /**
         * Inverse of {@link #offsetFor(float)}: maps a spring offset back to the scrolled distance.
         *
         * Up to a third of the view size it inverts the cubic curve, beyond that the distance
         * is three times the offset. Without a view size the offset is doubled.
         *
         * @param offset position
         * @return velocity
         */
        public final float velocityFor(float offset) {
            int viewSize = getViewSize();
            if (viewSize == 0) {
                return Math.abs(offset) * 2.0f;
            }

            // Example: view size 1000 and offset 291.7 give 1000 - cbrt(125) * 100 = 500. At
            // exactly a third both branches give the view size.
            if (Math.abs(offset) / viewSize <= 0.3333333333333333f) {
                double scaleX  = Math.pow(viewSize, 2.0f / 3.0f);
                return (float) (viewSize - (Math.pow((viewSize - (Math.abs(offset) * 3.0f)), 1.0f / 3.0f) * scaleX));
            } else {
                // Callers pass the absolute offset, so the result is non-negative.
                return offset * 3.0f;
            }
        }

        /**
         * Returns the view size for which the edge effect is calculated on this scroll axis.
         */
        public abstract int getViewSize();

        /**
         * Whether it's possible to scroll on this axis.
         */
        public abstract boolean canScroll();

        /**
         * Takes back the spring offset of this axis when scrolling against it.
         */
        public boolean scrollWithSpring(@NonNull int[] scrollVector, @NonNull int[] accumulatedDelta, boolean isTouch) {
            // Returns false and leaves both arrays unchanged when there is no distance, the axis
            // cannot scroll, there is no offset, or the scroll goes the same way as the offset.
            // consumeScroll handles growth.
            int target = scrollVector[axisIndex];

            boolean validTarget = target != 0 && canScroll();
            if (!validTarget) {
                return false;
            }

            // No spring offset on this axis
            if (velocity == 0.0f) {
                return false;
            }

            // Only a scroll against the current offset is handled here
            int scrollSensitivity = Integer.signum((int) velocity);
            // E.g. offset +40 with target +10 gives a positive product and is skipped. An offset
            // between -1 and 1 truncates to signum 0 and passes.
            if (scrollSensitivity * target > 0) {
                return false;
            }

            int outAxis = axisIndex;
            float initialVelocity = velocity;
            float initialPosition = position;

            float direction = (velocity != 0) ? Math.signum(velocity) : 0;

            position += target;
            // follow -> velocity = f(pos)
            if (isTouch) {
                float newSign = (position != 0) ? Math.signum(position) : 0;
                velocity = newSign * offsetFor(Math.abs(position));
                accumulatedDelta[axisIndex] += -target + target;
            }

            // position - initialPosition equals target. For a non-touch scroll, offset 40 with
            // target -10 gives 30.
            int applied = (int) (velocity + (position - initialPosition));
            // If applied has the opposite sign to the starting offset, the scroll overshoots zero.
            // E.g. 40 with target -60 gives -20, so the offset ends at 0 and -40 is counted.
            boolean canScroll = applied * direction >= 0;
            if (canScroll) {
                if (!isTouch) {
                    // Take the applied distance as the new offset
                    velocity = applied;
                }
                // Overwrites rather than adds.
                accumulatedDelta[axisIndex] = target;
            } else {
                // The offset would change sign, so it ends at zero
                velocity = 0.0f;
                accumulatedDelta[axisIndex] -= initialVelocity;
            }

            if (velocity == 0) {
                // The distance restarts with the offset so the next stretch begins from zero.
                position = 0;
            }

            if (!isTouch) {
                float newSign = (velocity != 0) ? Math.signum(velocity) : 0;
                // Keeps position consistent with an offset changed directly.
                position = newSign * velocityFor(Math.abs(velocity));
            }

            // This axis's slot keeps the requested distance.
            scrollVector[outAxis] = target;
            return true;
        }

        /**
         * Adds the unconsumed scroll of this axis to the spring offset.
         *
         * @param displacement unconsumed scroll in pixels on this axis
         * @param offsetInWindow offset of the view in its window, not used here
         * @param type ViewCompat.TYPE_TOUCH or ViewCompat.TYPE_NON_TOUCH
         * @param accumulatedDelta consumed distances, updated for this axis
         */
        public void consumeScroll(int displacement, @Nullable int[] offsetInWindow,
                                  int type, @NonNull int[] accumulatedDelta) {
            if (!isSpringEnabled()) {
                return;
            }

            boolean isTouch = type == ViewCompat.TYPE_TOUCH;
            // Take no action if stretch amount is 0 or this axis cannot scroll.
            if (displacement == 0 || !canScroll()) {
                return;
            }

            // For touch, distance accumulates and the offset follows the diminishing curve. With
            // view size 1000, a position of 500 gives 291.7. For non-touch, the offset grows
            // linearly and position is derived from it.
            position += displacement;
            if (isTouch) {
                float newSign = (position != 0) ? Math.signum(position) : 0;
                velocity = newSign * offsetFor(Math.abs(position));

            } else {
                // The offset grows by the displacement, the position follows from it
                velocity += displacement;
                float newSign = (velocity != 0) ? Math.signum(velocity) : 0;
                position = newSign * velocityFor(Math.abs(velocity));
            }

            // Mark the displacement as consumed on this axis.
            accumulatedDelta[axisIndex] += displacement;
        }
    }
}
