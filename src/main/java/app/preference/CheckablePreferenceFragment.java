/*
 * Preference fragment that plugs in CheckablePreferenceAdapter and adds an item decoration that
 * spaces and masks runs of rows whose parent is a RadioSetPreferenceCategory. The decoration reads
 * each row's groupType from the adapter's itemStates, which only binding fills in, so offsets and
 * masks depend on rows having been bound. getItemOffsets adds space above the first and below the
 * last row of a run. onDrawOver regroups the visible children into PreferenceGroupRect records on
 * every pass and paints mask strips around them. List, multi-select and text preferences open this
 * package's dialog fragments.
 */
package app.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ViewUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.miui.smarttravel.R;

import miui.util.AttributeResolver;

import miuix.preference.RadioSetPreferenceCategory;

public abstract class CheckablePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Set in onCreateAdapter; the decoration reads getItem and itemStates through it.
     */
    public CheckablePreferenceAdapter adapter;
    /**
     * Created in onCreateRecyclerView and added to that recycler view.
     */
    public GroupDecoration decoration;
    // When true, the group offsets and masks are skipped
    public boolean drawEnabled = true;
    /**
     * Tag under which the dialog is shown, also used to detect one that is already open.
     */
    private static final String DIALOG_FRAGMENT_TAG = "app.preference.CheckablePreferenceFragment.DIALOG";

    /**
     * Static accessors used by GroupDecoration to reach the enclosing fragment's fields.
     */
    public static CheckablePreferenceAdapter getAdapter(CheckablePreferenceFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isDrawEnabled(CheckablePreferenceFragment fragment) {
        return fragment.drawEnabled;
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        // The reference is kept so the decoration can read cached row states.
        adapter = new CheckablePreferenceAdapter(preferenceScreen);
        return adapter;
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        // Mask dimensions and color are resolved from the recycler view's context.
        decoration = new GroupDecoration(recyclerView.getContext());
        recyclerView.addItemDecoration(decoration);
        return recyclerView;
    }

    /** List, multi-select and text preferences open this library's dialogs. */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        PreferenceDialogFragmentCompat dialog;
        if (preference instanceof ListPreference) {
            dialog = new ListDialogFragment();
        } else if (preference instanceof MultiSelectListPreference) {
            dialog = new MultiChoiceDialogFragment();
        } else if (preference instanceof EditTextPreference) {
            dialog = new CustomDialogFragment();
        } else {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        // If a dialog with this tag is already present, no second one is shown, for example on a
        // quick double tap.
        if (getParentFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return;
        }
        Bundle args = new Bundle(1);
        // "key" is the argument PreferenceDialogFragmentCompat reads to find its preference, and
        // the target fragment is the one it queries to look that preference up.
        args.putString("key", preference.getKey());
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    private class GroupDecoration extends RecyclerView.ItemDecoration {

        /**
         * Groups found in the current draw pass, keyed by the order they were closed, starting at
         * 0; cleared at the start of every pass.
         */
        public Map<Integer, PreferenceGroupRect> groups;
        /**
         * The run being assembled while scanning children. A single or first row opens it, and a
         * single or last row closes it.
         */
        public PreferenceGroupRect currentGroup;
        public int maskRadius;
        public int maskPaddingTop;
        public int maskPaddingBottom;
        public int maskPaddingStart;
        public int maskPaddingEnd;
        public Paint maskPaint;
        /**
         * Display height in pixels; computeGroupEdge gives no following edge for rows whose bottom
         * plus height reaches it.
         */
        public int screenHeight;

        public GroupDecoration(Context context) {
            maskPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.miuix_preference_checkable_item_mask_padding_top);
            maskPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.miuix_preference_checkable_item_mask_padding_bottom);
            maskPaddingStart = context.getResources().getDimensionPixelSize(R.dimen.miuix_preference_checkable_item_mask_padding_start);
            maskPaddingEnd = context.getResources().getDimensionPixelSize(R.dimen.miuix_preference_checkable_item_mask_padding_end);
            maskRadius = context.getResources().getDimensionPixelSize(R.dimen.miuix_preference_checkable_item_mask_radius);
            maskPaint = new Paint();
            maskPaint.setColor(AttributeResolver.resolveColor(context, R.attr.preferenceCheckableMaskColor));
            maskPaint.setAntiAlias(true);
            groups = new HashMap<>();
            // Uses the fragment's context rather than the constructor argument.
            screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (isDrawEnabled(CheckablePreferenceFragment.this)) {
                return;
            }
            // The adapter position is used both for getItem and for indexing itemStates.
            int itemPosition = parent.getChildAdapterPosition(view);
            Preference preference = getAdapter(CheckablePreferenceFragment.this).getItem(itemPosition);
            if (preference != null && preference.getParent() instanceof RadioSetPreferenceCategory) {
                // The scroll-bar gap sits on the left in a right-to-left layout and on the right
                // otherwise. This matches the left/right bounds used in the draw pass.
                if (ViewUtils.isLayoutRtl(parent)) {
                    outRect.left = parent.getScrollBarSize();
                } else {
                    outRect.right = parent.getScrollBarSize();
                }
                // Example for a run of three rows: the first (2) gets maskPaddingTop above it, the
                // middle (3) nothing, the last (4) maskPaddingBottom below. A single row (1) gets
                // both, and an uncomputed row (0) falls to default.
                switch (getAdapter(CheckablePreferenceFragment.this).itemStates[itemPosition].groupType) {
                    case 1:
                        outRect.top += maskPaddingTop;
                        outRect.bottom += maskPaddingBottom;
                        break;
                    case 2:
                        outRect.top += maskPaddingTop;
                        break;
                    case 3:
                        break;
                    case 4:
                        outRect.bottom += maskPaddingBottom;
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (isDrawEnabled(CheckablePreferenceFragment.this)) {
                return;
            }
            groups.clear();

            // Only attached children are scanned, so groups cover the visible part of the list.
            int childCount = parent.getChildCount();
            int scrollBarSize = parent.getScrollBarSize();
            int left;
            int right;
            boolean isRtl = ViewUtils.isLayoutRtl(parent);
            // Horizontal mask bounds leave out the scroll-bar strip, on the left in right-to-left
            // layouts and on the right otherwise.
            if (isRtl) {
                left = scrollBarSize;
                right = parent.getWidth();
            } else {
                left = 0;
                right = parent.getWidth() - scrollBarSize;
            }
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                int itemPosition = parent.getChildAdapterPosition(childView);
                Preference preference = getAdapter(CheckablePreferenceFragment.this).getItem(itemPosition);
                if (preference != null && preference.getParent() instanceof RadioSetPreferenceCategory) {
                    int groupType = getAdapter(CheckablePreferenceFragment.this).itemStates[itemPosition].groupType;
                    // First switch: a single or first row starts a new group whose preViewY is the
                    // bottom of the nearest earlier child. A middle or last row joins the open
                    // group, or is ignored if none is open.
                    switch (groupType) {
                        case 1:
                        case 2:
                            currentGroup = new PreferenceGroupRect();
                            // With isPrevious false and a lower bound of 0, computeGroupEdge scans
                            // children i-1 down to 0; for i = 0 it returns -1.
                            currentGroup.preViewY = computeGroupEdge(parent, childView, i, 0, false);
                            currentGroup.preferences.add(i);
                            break;
                        case 4:
                        case 3:
                            if (currentGroup != null) {
                                currentGroup.preferences.add(i);
                            }
                            break;
                        default:
                            break;
                    }
                    // Second switch: a single or last row closes the group. It records the
                    // following child's top as nextViewY, numbers the group by the count closed so
                    // far, and marks end when the next child's preference is not a
                    // RadioSetPreferenceCategory, or false at the last child.
                    switch (groupType) {
                        case 1:
                        case 4:
                            if (currentGroup != null) {
                                currentGroup.nextViewY = computeGroupEdge(parent, childView, i, childCount, true);
                                currentGroup.index = groups.size();
                                if (i + 1 < childCount) {
                                    View nextChildView = parent.getChildAt(i + 1);
                                    int nextChildPosition = parent.getChildAdapterPosition(nextChildView);
                                    Object nextPreference = getAdapter(CheckablePreferenceFragment.this).getItem(nextChildPosition);
                                    currentGroup.end = !(nextPreference instanceof RadioSetPreferenceCategory);
                                } else {
                                    currentGroup.end = false;
                                }
                                groups.put(currentGroup.index, currentGroup);
                                currentGroup = null;
                            }
                            break;
                    }
                }
            }
            // Close a group that is still open after the last visible child
            if (currentGroup != null && currentGroup.preferences.size() > 0) {
                // -1 marks that no edge below this group is known, since the run continues past
                // the visible children.
                currentGroup.nextViewY = -1;
                currentGroup.index = groups.size();
                currentGroup.end = false;
                groups.put(currentGroup.index, currentGroup);
                currentGroup = null;
            }
            if (groups != null && groups.size() > 0) {
                for (Map.Entry<Integer, PreferenceGroupRect> entry : groups.entrySet()) {
                    PreferenceGroupRect preferenceGroupRect = entry.getValue();
                    int preferencesSize = preferenceGroupRect.preferences.size();
                    int groupTop = 0;
                    int groupBottom = 0;
                    int newGroupTop = -1;
                    int newGroupBottom = -1;
                    // Measures the group's vertical extent as the smallest top and largest bottom
                    // of its member children; child indexes with no view are skipped.
                    for (int j = 0; j < preferencesSize; j++) {
                        int childViewPosition = preferenceGroupRect.preferences.get(j);
                        View childView = parent.getChildAt(childViewPosition);
                        if (childView != null) {
                            int newTop = childView.getTop();
                            int newBottom = childView.getBottom();
                            if (j == 0) {
                                groupTop = newTop;
                                groupBottom = newBottom;
                            }
                            groupTop = Math.min(groupTop, newTop);
                            groupBottom = Math.max(groupBottom, newBottom);
                        }

                        // Both adjusted edges come from nextViewY minus maskPaddingTop. Example:
                        // preViewY 200, nextViewY 500, maskPaddingTop 10 gives 490 for both.
                        // Otherwise they stay -1 and fall back to the measured top and bottom.
                        if (preferenceGroupRect.nextViewY != -1 && preferenceGroupRect.nextViewY > preferenceGroupRect.preViewY) {
                            newGroupBottom = preferenceGroupRect.nextViewY - maskPaddingTop;
                        }
                        if (preferenceGroupRect.preViewY != -1 && preferenceGroupRect.preViewY < preferenceGroupRect.nextViewY) {
                            newGroupTop = preferenceGroupRect.nextViewY - maskPaddingTop;
                        }
                    }
                    // currentEndTb holds the measured [top, bottom]; currentMoveTb holds the
                    // adjusted pair used for drawing.
                    preferenceGroupRect.currentEndTb = new int[]{groupTop, groupBottom};
                    preferenceGroupRect.currentMoveTb = new int[]{
                            newGroupTop == -1 ? groupTop : newGroupTop,
                            newGroupBottom == -1 ? groupBottom : newGroupBottom
                    };
                }

                for (Map.Entry<Integer, PreferenceGroupRect> entry : groups.entrySet()) {
                    int groupIndex = entry.getKey();
                    PreferenceGroupRect group = entry.getValue();

                    // The lower edge used for masking is currentMoveTb[1]. The upper edge preTop
                    // is the measured top for group 0 and preViewY plus maskPaddingBottom for the
                    // rest.
                    int newGroupTop = group.currentMoveTb[1];
                    int preTop = groupIndex == 0 ? group.currentEndTb[0] : (group.preViewY + maskPaddingBottom);

                    //first
                    drawGroupMask(canvas, left, (preTop - maskPaddingTop), right, preTop,
                            false, false, true, isRtl);
                    //last
                    drawGroupMask(canvas, left, newGroupTop, right, (newGroupTop + maskPaddingBottom),
                            false, false, true, isRtl);
                    //middle
                    drawGroupMask(canvas, left, preTop, right, newGroupTop,
                            true, true, false, isRtl);
                }
            }
        }

        /**
         * Returns a y edge of a neighbouring child, or -1 if none is found. With isPrevious true,
         * it returns the top of the first child after position, unless this row's bottom plus
         * height reaches screenHeight. With false, it returns the bottom of the nearest child
         * before position, down to index childCount.
         */
        public final int computeGroupEdge(RecyclerView parent, View view, int position, int childCount,
                                          boolean isPrevious) {
            if (isPrevious) {
                if (view == null || (view.getBottom() + view.getHeight()) >= screenHeight) {
                    return -1;
                }
                for (int i = position + 1; i < childCount; i++) {
                    View previousView = parent.getChildAt(i);
                    if (previousView != null) {
                        return (int) previousView.getY();
                    }
                }
            } else {
                for (int j = position - 1; j >= childCount; j--) {
                    View previousView = parent.getChildAt(j);
                    if (previousView != null) {
                        int top = (int) previousView.getY();
                        return top + previousView.getHeight();
                    }
                }
            }
            return -1;
        }

        /**
         * Fills the rectangle with the mask color in its own layer, then draws the inset rounded
         * path over it. SRC (clear) leaves the solid fill. With an opaque color, XOR cuts the
         * rounded shape out, leaving color only in the corners and the side insets.
         */
        public final void drawGroupMask(Canvas canvas, int left, int top, int right, int bottom,
                                        boolean roundTop, boolean roundBottom, boolean clear, boolean isRtl) {
            if (isDrawEnabled(CheckablePreferenceFragment.this)) {
                return;
            }
            RectF rectF = new RectF(left, top, right, bottom);
            // Start and end insets swap in right-to-left layouts. Example: start 20, end 8, left
            // 0, right 1000 gives a path rect from 20 to 992.
            int paddingStart = isRtl ? maskPaddingEnd : maskPaddingStart;
            int paddingEnd = isRtl ? maskPaddingStart : maskPaddingEnd;
            RectF maskRect = new RectF(left + paddingStart, top, right - paddingEnd, bottom);
            Path path = new Path();
            float radiusTop = roundTop ? maskRadius : 0f;
            float radiusBottom = roundBottom ? maskRadius : 0f;
            // Eight radii give x and y for the top-left, top-right, bottom-right and bottom-left
            // corners, so roundTop and roundBottom control each pair separately.
            path.addRoundRect(maskRect, new float[]{radiusTop, radiusTop, radiusTop, radiusTop,
                    radiusBottom, radiusBottom, radiusBottom, radiusBottom}, Path.Direction.CW);

            int saveCount = canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(rectF, maskPaint);

            if (clear) {
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            } else {
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            }
            canvas.drawPath(path, maskPaint);
            // maskPaint is shared across calls, so the mode is reset before the next fill draws
            // normally.
            maskPaint.setXfermode(null);
            // Restoring composites the layer, with its cut-out, onto the canvas.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * One run of radio-set rows for a single draw pass. preferences holds child indexes in the
     * recycler view, not adapter positions, and preViewY and nextViewY are neighbour edges, with
     * -1 meaning unknown.
     */
    private class PreferenceGroupRect {

        public List<Integer> preferences;
        public int[] currentMoveTb;
        public int[] currentEndTb;
        public int index;
        public int preViewY;
        public int nextViewY;
        public boolean end;

        PreferenceGroupRect() {
            preferences = new ArrayList<>();
            currentMoveTb = null;
            currentEndTb = null;
            index = 0;
            preViewY = -1;
            nextViewY = -1;
            end = false;
        }

        @Override
        public String toString() {
            return "PreferenceGroupRect{" +
                    "preferenceList=" + preferences +
                    ", currentMovetb=" + Arrays.toString(currentMoveTb) +
                    ", currentEndtb=" + Arrays.toString(currentEndTb) +
                    ", index=" + index +
                    ", preViewHY=" + preViewY +
                    ", nextViewY=" + nextViewY +
                    ", end=" + end +
                    '}';
        }
    }
}
