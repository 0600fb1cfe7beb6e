// Stand-in for the phone maker's SpringRecyclerView (androidx.recyclerview.widget.SpringRecyclerView,
// a class of its RecyclerView fork that androidx does not have): a RecyclerView whose over-scroll
// is a spring offset kept by app.spring.scroll.SpringScrollHelper (b.r.a.X). It keeps one flag per
// axis while a fling springs back from an edge and lends the helper its fling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

public class SpringRecyclerView extends RecyclerView {
    /** Set while a fling springs back on that axis; the nested parent gets no scroll meanwhile. */
    public boolean horizontalOverScroll;
    public boolean verticalOverScroll;

    public SpringRecyclerView(Context context) {
        super(context);
    }

    public SpringRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opened to the helper, which marks the spring-back of a fling as settling. */
    @Override
    public void setScrollState(int state) {
        super.setScrollState(state);
    }

    /** The scroller of the running fling, told where the edge is. */
    public OverScroller getFlingScroller() {
        return mViewFlinger.mOverScroller;
    }

    /** Keeps the fling running on the next animation frame. */
    public void postFling() {
        mViewFlinger.postOnAnimation();
    }
}
