/*
 * Spaces the items of a LinearLayoutManager list by giving half the spacing to each side of every
 * gap, with edgeSpacing before the first item and after the last along the list's orientation. Any
 * other layout manager gets zero offsets.
 */
package app.featured;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edgeSpacing;

    @SuppressLint("WrongConstant")
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        // -1 stands for no linear layout manager and falls through to the default branch.
        int orientation = -1;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        int count = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                // Example with spacing 20, edge 16 and three items: item 0 gets 16 and 10, item 1
                // gets 10 and 10, item 2 gets 10 and 16. Integer halving drops a pixel when
                // spacing is odd: 15 gives 7 on each side.
                if (position == 0) {
                    outRect.left = edgeSpacing;
                    outRect.right = spacing / 2;
                } else if (position == (count - 1)) {
                    outRect.left = spacing / 2;
                    outRect.right = edgeSpacing;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
                break;
            case RecyclerView.VERTICAL:
                if (position == 0) {
                    outRect.top = edgeSpacing;
                    outRect.bottom = spacing / 2;
                } else if (position == (count - 1)) {
                    outRect.top = spacing / 2;
                    outRect.bottom = edgeSpacing;
                } else {
                    outRect.top = spacing / 2;
                    outRect.bottom = spacing / 2;
                }
                break;
            default:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                params.getViewLayoutPosition();
                // Items under any other layout manager get no spacing.
                outRect.set(0, 0, 0, 0);
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    public LinearSpacingDecoration(int v, int edge) {
        this.spacing = v;
        this.edgeSpacing = edge;
    }
}
