// Stand-in for the phone maker's spring helper of SpringRecyclerView (b.r.a.X, a class of its
// RecyclerView fork): the SpringScrollHelper bound to one SpringRecyclerView, field c.
package b.r.a;

import android.view.View;

import androidx.recyclerview.widget.SpringRecyclerView;

import app.spring.scroll.SpringScrollHelper;

public class X extends SpringScrollHelper {
    public final SpringRecyclerView c;

    public X(SpringRecyclerView view) {
        c = view;
    }

    /** The view springs unless its over-scroll is turned off. */
    @Override
    public boolean isSpringEnabled() {
        return c.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }

    /** Whether the view can spring horizontally. */
    public boolean d() {
        return c.getLayoutManager() != null && c.getLayoutManager().canScrollHorizontally();
    }

    /** Whether the view can spring vertically. */
    public boolean e() {
        return c.getLayoutManager() != null && c.getLayoutManager().canScrollVertically();
    }
}
