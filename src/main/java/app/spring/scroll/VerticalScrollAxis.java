/*
 * Supplies the vertical SpringAxis with whether the layout manager from the helper's c scrolls
 * vertically, and with the height used to scale the spring offset.
 */
package app.spring.scroll;

import androidx.recyclerview.widget.RecyclerView;

import b.r.a.X;

/**
 * Vertical axis of the spring scroll.
 */
public class VerticalScrollAxis extends SpringScrollHelper.SpringAxis {
    public final SpringScrollHelper helper;

    public VerticalScrollAxis(SpringScrollHelper helper, int axis) {
        helper.super(axis);
        this.helper = helper;
    }

    @Override
    public boolean canScroll() {
        // With no layout manager, this axis reports that it cannot scroll.
        RecyclerView.LayoutManager layout = ((X) helper).c.getLayoutManager();
        return layout != null && layout.canScrollVertically();
    }

    @Override
    public int getViewSize() {
        return ((X) helper).c.getHeight();
    }
}
