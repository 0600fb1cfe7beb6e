/*
 * Spaces the items of a GridLayoutManager so the horizontal gap is split evenly across the
 * columns, with optional outer margins on the grid's edges. Any other layout manager, or a missing
 * adapter, leaves the offsets at zero.
 */
package app.featured;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;
    public int edgeHorizontal;
    public int edgeVertical;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // Both edge margins start at 0 and are set through the public fields.
        this.edgeHorizontal = 0;
        this.edgeVertical = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        int column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            column = manager.getSpanCount();
        }
        if (column == 0) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the position modulo the span count, so every item is taken to fill
        // one span.
        int curColumn = position % column;
        // Example with spacing 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, column 2 gets 20 and 0, so every item loses 20 and each gap is 30.
        outRect.left = horizontalSpacing * curColumn / column + (curColumn == 0 ? edgeHorizontal:0);
        outRect.right = horizontalSpacing - ((curColumn + 1) * horizontalSpacing / column) + (curColumn == (column - 1) ? edgeHorizontal : 0);
        if (position < column) {
            outRect.top = edgeVertical;
        } else {
            int remainder = count % column;
            // This is the index of the first item in the last row. Example: 7 items in 3 columns
            // leave remainder 1, giving 6, so position 6 gets the bottom edge.
            int firstLineCount = (count - (remainder == 0 ? column:remainder));
            if (position >= firstLineCount) {
                outRect.bottom = edgeVertical;
            }
            outRect.top = verticalSpacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
