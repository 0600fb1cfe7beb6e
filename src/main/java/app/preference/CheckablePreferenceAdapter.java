/*
 * Extends the preference list adapter so each row's background can show where the row sits among
 * its visible siblings. onBindViewHolder works out a single, first, middle or last state, caches
 * it per adapter position in itemStates, and passes it to a StateDrawableWrapper around the row
 * background. It also tints radio-set rows, shows or hides the right arrow and attaches a Folme
 * touch effect. The cache is replaced by an empty array on attach and by the registered
 * PreferenceDataObserver on a full data change, so states are recomputed on the next bind. The
 * fragment's decoration reads the cached groupType values.
 */
package app.preference;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.state.StateDrawableWrapper;

import com.miui.smarttravel.R;

import androidx.appcompat.widget.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miui.util.AttributeResolver;

import miuix.animation.Folme;
import miuix.animation.ITouchStyle;
import miuix.animation.base.AnimConfig;
import miuix.preference.DropDownPreference;
import miuix.preference.RadioButtonPreference;
import miuix.preference.RadioSetPreferenceCategory;

public class CheckablePreferenceAdapter extends PreferenceGroupAdapter {

    /**
     * Every state attribute the adapter can set; used to test whether a row's StateListDrawable
     * background reacts to any of them. The static block sorts it once at class load.
     */
    public static final int[] ALL_STATES = new int[]{
            android.R.attr.state_single,
            android.R.attr.state_first,
            android.R.attr.state_middle,
            android.R.attr.state_last,
            R.attr.state_no_title
    };
    /**
     * One-element state sets chosen by position. They are stored directly in the cache, so many
     * rows may share the same array instance.
     */
    public static final int[] SINGLE_STATE = new int[]{
            android.R.attr.state_single
    };
    public static final int[] FIRST_STATE = new int[]{
            android.R.attr.state_first
    };
    public static final int[] MIDDLE_STATE = new int[]{
            android.R.attr.state_middle
    };
    public static final int[] LAST_STATE = new int[]{
            android.R.attr.state_last
    };
    public static final int[] NO_TITLE_STATE = new int[]{
            R.attr.state_no_title
    };

    /**
     * Set on attach and cleared on detach; while null, radio-set rows get no extra start padding.
     */
    public RecyclerView recyclerView;
    /**
     * Registered only while attached to a RecyclerView.
     */
    public RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Indexed by adapter position; entries are created on first bind, and a null states array
     * means the position is not computed yet.
     */
    public ItemState[] itemStates;
    /**
     * Extra start padding added to rows whose parent is a RadioSetPreferenceCategory.
     */
    public int paddingStart;
    /**
     * Tint for radio-set rows when their category is checked; normalColor is the tint otherwise.
     */
    public int checkedColor;
    public int normalColor;

    static {
        Arrays.sort(ALL_STATES);
    }

    public CheckablePreferenceAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
        this.dataObserver = new PreferenceDataObserver(this);
        // Sized from the item count at construction; the attach and observer paths later replace
        // it.
        this.itemStates = new ItemState[getItemCount()];
        paddingStart = preferenceGroup.getContext().getResources().getDimensionPixelSize(R.dimen.miuix_preference_item_padding_start);
        checkedColor = AttributeResolver.resolveColor(preferenceGroup.getContext(), R.attr.checkablePreferenceItemColorFilterChecked);
        normalColor = AttributeResolver.resolveColor(preferenceGroup.getContext(), R.attr.checkablePreferenceItemColorFilterNormal);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder viewHolder, int i) {
        PreferenceViewHolder preferenceViewHolder = viewHolder;
        // The preference binds its own views first; everything below adjusts background, padding,
        // arrow and touch on top of that.
        getItem(i).onBindViewHolder(preferenceViewHolder);
        Preference preference = getItem(i);

        int[] states = null;
        // For an in-range position, an ItemState is created on first bind; a cached non-null
        // states array skips the computation below.
        if (i >= 0 && i < itemStates.length) {
            if (itemStates[i] == null) {
                itemStates[i] = new ItemState();
            }
            states = itemStates[i].states;
        }
        // The shape depends only on visible siblings. One such sibling gives single;
        // otherwise first, last or middle by place.
        if (states == null) {
            PreferenceGroup parent = preference.getParent();
            if (parent != null) {
                List<Preference> preferences = new ArrayList<>();
                // Collects the parent's visible children in order, so hidden siblings don't affect
                // the shape.
                for (int j = 0; j < parent.getPreferenceCount(); j++) {
                    Preference p = parent.getPreference(j);
                    if (p.isVisible()) {
                        preferences.add(p);
                    }
                }
                if (!preferences.isEmpty()) {
                    int[] newStates;
                    int groupType;
                    // Example: with visible siblings A, B, C, A gets FIRST_STATE (2), B
                    // MIDDLE_STATE (3) and C LAST_STATE (4); a lone visible sibling gets
                    // SINGLE_STATE (1) even if hidden siblings exist.
                    if (preferences.size() == 1) {
                        newStates = SINGLE_STATE;
                        groupType = 1;
                    } else if (preference.compareTo(preferences.get(0)) == 0) {
                        newStates = FIRST_STATE;
                        groupType = 2;
                    } else if (preference.compareTo(preferences.get(preferences.size() - 1)) == 0) {
                        newStates = LAST_STATE;
                        groupType = 4;
                    } else {
                        newStates = MIDDLE_STATE;
                        groupType = 3;
                    }
                    // An untitled category gets state_no_title prepended in a new array, for
                    // example {state_no_title, state_first}, so the shared constants are not
                    // modified.
                    if (preference instanceof PreferenceCategory) {
                        PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                        if (TextUtils.isEmpty(preferenceCategory.getTitle())) {
                            int[] allState = new int[NO_TITLE_STATE.length + newStates.length];
                            System.arraycopy(NO_TITLE_STATE, 0, allState, 0, NO_TITLE_STATE.length);
                            System.arraycopy(newStates, 0, allState, NO_TITLE_STATE.length, newStates.length);
                            newStates = allState;
                        }
                    }

                    itemStates[i].states = newStates;
                    itemStates[i].groupType = groupType;
                }
            }
        }

        // Reads back the cached states, whether they were computed just now or on an earlier bind.
        int[] finalStates = itemStates[i].states;
        Drawable background = preferenceViewHolder.itemView.getBackground();
        // A plain StateListDrawable that reacts to any shape state is wrapped and set back on the
        // view. On later binds the background is already the wrapper and is not wrapped again.
        if (background instanceof StateListDrawable
            && StateDrawableWrapper.hasMatchingState((StateListDrawable) background, ALL_STATES)) {
            background = new StateDrawableWrapper(background);
            preferenceViewHolder.itemView.setBackground(background);
        }
        if (background instanceof StateDrawableWrapper) {
            StateDrawableWrapper stateDrawableWrapper = (StateDrawableWrapper) background;
            // A null result leaves the wrapper's earlier base states in place.
            if (finalStates != null) {
                stateDrawableWrapper.setBaseStates(finalStates);
            }
            Rect padding = new Rect();
            // Padding is reapplied only when the wrapped drawable reports padding. Radio-set
            // children are tinted by the category's checked state and get paddingStart added on
            // the left, or on the right in a right-to-left layout.
            if (stateDrawableWrapper.wrapped.getPadding(padding)) {
                if (preference.getParent() instanceof RadioSetPreferenceCategory) {
                    stateDrawableWrapper.setColorFilter(((RadioSetPreferenceCategory) preference.getParent()).isChecked() ? checkedColor : normalColor, PorterDuff.Mode.SRC_OVER);
                    if (recyclerView != null) {
                        if (ViewUtils.isLayoutRtl(recyclerView)) {
                            padding.right += paddingStart;
                        } else {
                            padding.left += paddingStart;
                        }
                    }
                } else {
                    // Clearing the filter on non-radio rows stops a recycled view from keeping the
                    // tint of an earlier binding.
                    stateDrawableWrapper.wrapped.setColorFilter(null);
                }
                // The drawable's own padding, plus any start offset, replaces the view's padding.
                preferenceViewHolder.itemView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            // A checked radio button's base states are replaced by state_checked alone, overriding
            // the position state set above.
            if (preference instanceof RadioButtonPreference && ((RadioButtonPreference) preference).isChecked()) {
                stateDrawableWrapper.setBaseStates(new int[]{
                        android.R.attr.state_checked,
                });
            }
        }
        View arrowRightView = preferenceViewHolder.itemView.findViewById(R.id.arrow_right);
        if (arrowRightView != null) {
            // Shown for dialog preferences, with an intent or a fragment, or with a click listener
            // on a non-two-state preference.
            arrowRightView.setVisibility(
                    preference.getIntent() != null || preference.getFragment() != null ||
                            (preference.getOnPreferenceClickListener() != null && !(preference instanceof TwoStatePreference)) ||
                            preference instanceof DialogPreference
                            ? View.VISIBLE : View.GONE
            );
        }
        // The touch effect is attached only to rows that are neither categories nor drop-downs,
        // and for a ConditionProvider only while isActive() is true.
        boolean enable = !(preference instanceof PreferenceCategory) && !(preference instanceof DropDownPreference) &&
                (!(preference instanceof ConditionProvider) || ((ConditionProvider)preference).isActive());
        if (enable) {
            ITouchStyle touchStyle = Folme.useAt(new View[]{preferenceViewHolder.itemView}).touch();
            ITouchStyle folmeTouch = touchStyle;
            // The press scale is set to 1.0, and the empty arrays pass no touch types and no
            // animation configs.
            folmeTouch.setScale(1.0f, new ITouchStyle.TouchType[0]);
            folmeTouch.handleTouchOf(preferenceViewHolder.itemView, new AnimConfig[0]);
        }
    }

    @Override
    public void onPreferenceChange(Preference preference) {
        // Redraws the row with the preference as payload; -1 means the preference has no position
        // in this adapter.
        int index = getPreferenceAdapterPosition(preference);
        if (index != -1) {
            notifyItemChanged(index, preference);
        }

        // For keyed preferences, a category takes its enabled flag from the preference found under
        // the same key: its checked state if two-state, otherwise its enabled flag. Any other
        // preference reassigns its own enabled value.
        String key = preference.getKey();
        if (!TextUtils.isEmpty(key)) {
            Preference oldPreference = preference.getPreferenceManager().findPreference(key);
            if (oldPreference != null) {
                if (preference instanceof PreferenceCategory) {
                    boolean oldValue = oldPreference instanceof TwoStatePreference ?
                            ((TwoStatePreference) oldPreference).isChecked() : oldPreference.isEnabled();
                    preference.setEnabled(oldValue);
                } else {
                    preference.setEnabled(preference.isEnabled());
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The observer is registered only while attached, so itemStates is rebuilt here to cover
        // changes made while detached.
        registerAdapterDataObserver(dataObserver);
        this.itemStates = new ItemState[getItemCount()];
        // Kept for the right-to-left check when padding radio-set rows during binding.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops cache resets while detached; onAttachedToRecyclerView rebuilds the cache on
        // return.
        unregisterAdapterDataObserver(dataObserver);
        this.recyclerView = null;
    }

    /**
     * Static setter used by PreferenceDataObserver; returns the array it stores.
     */
    public static ItemState[] setItemStates(CheckablePreferenceAdapter checkablePreferenceAdapter, ItemState[] itemStates) {
        checkablePreferenceAdapter.itemStates = itemStates;
        return itemStates;
    }

    /**
     * Cached per-row result of the position computation; groupType stays 0 until computed, and the
     * decoration's switches treat 0 as no group.
     */
    class ItemState {
        public int[] states;
        // 1 single, 2 first, 3 middle, 4 last
        public int groupType;

        public ItemState() {
        }
    }
}
