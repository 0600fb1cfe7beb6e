/*
 * Helpers for drop-down list item views. setItemPadding changes only an item's top and bottom
 * padding, based on where the item sits in the list. setBackgroundStates replaces a
 * StateListDrawable background with a StateDrawableWrapper when the background reacts to any state
 * in STATES_ALL, then sets the wrapper's base states. The second check also finds a wrapper
 * installed by an earlier call, so the base states can be changed again later.
 */
package app.drawable.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import miui.R;

public class StateDrawableUtils {
    /**
     * A background must react to at least one of these position states before it is wrapped;
     * hasMatchingState binary-searches this array.
     */
    public static final int[] STATES_ALL = new int[]{R.attr.state_single_v, R.attr.state_first_v, R.attr.state_middle_v, R.attr.state_last_v};
    public static final int[] STATE_MIDDLE = new int[]{R.attr.state_middle_v};

    // The first item gets a larger top padding and the last item a larger bottom padding.
    public static void setItemPadding(View itemView, int position, int count) {
        // A null view or an empty list leaves the padding untouched. Start and end padding are
        // read back and passed through unchanged.
        if (itemView != null && count != 0) {
            int startPadding = itemView.getPaddingStart();
            int topPadding = itemView.getPaddingTop();
            int endPadding = itemView.getPaddingEnd();
            int bottomPadding = itemView.getPaddingBottom();
            Context context = itemView.getContext().getApplicationContext();
            // A single item gets the small value on both edges. For count 3, position 0 gets a
            // large top, position 2 a large bottom, and position 1 small on both.
            if (count == 1) {
                topPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_small);
                bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_small);
            } else if (position == 0) {
                topPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_large);
                bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_small);
            } else if (position == count - 1) {
                topPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_small);
                bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_large);
            } else {
                topPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_small);
                bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.miuix_compat_drop_down_menu_padding_small);
            }
            itemView.setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
        }
    }

    /**
     * baseStates becomes the wrapper's base state set. A null item, or a background that is
     * neither a matching StateListDrawable nor a wrapper, is left alone.
     */
    public static void setBackgroundStates(View item, int[] baseStates) {
        if (item != null) {
            Drawable background = item.getBackground();
            if (background instanceof StateListDrawable && StateDrawableWrapper.hasMatchingState((StateListDrawable) background, STATES_ALL)) {
                Drawable newDrawable = new StateDrawableWrapper(background);
                item.setBackground(newDrawable);
                // The local variable is switched to the new wrapper so the next check sets base
                // states on it.
                background = newDrawable;
            }
            if (background instanceof StateDrawableWrapper) {
                ((StateDrawableWrapper) background).setBaseStates(baseStates);
            }
        }
    }
}
