/*
 * Supplies the horizontal SpringAxis with whether the layout manager from the helper's c scrolls
 * horizontally, and with the width used to scale the spring offset.
 */
package app.spring.scroll;

import androidx.recyclerview.widget.RecyclerView;

import b.r.a.X;

/**
 * Horizontal axis of the spring scroll.
 */
public class HorizontalScrollAxis extends SpringScrollHelper.SpringAxis {
    public final SpringScrollHelper helper;

    public HorizontalScrollAxis(SpringScrollHelper helper, int axis) {
        helper.super(axis);
        this.helper = helper;
    }

    @Override
    public boolean canScroll() {
        // With no layout manager, this axis reports that it cannot scroll.
        RecyclerView.LayoutManager layout = ((X) helper).c.getLayoutManager();
        return layout != null && layout.canScrollHorizontally();
    }

    @Override
    public int getViewSize() {
        return ((X) helper).c.getWidth();
    }
}
