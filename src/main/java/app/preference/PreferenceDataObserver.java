/*
 * Resets CheckablePreferenceAdapter's row-state cache to an empty array sized to the current item
 * count on a full data change. Only onChanged is overridden, so range notifications such as
 * notifyItemChanged keep the cache.
 */
package app.preference;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceDataObserver extends RecyclerView.AdapterDataObserver {

    public final CheckablePreferenceAdapter adapter;

    public PreferenceDataObserver(CheckablePreferenceAdapter checkablePreferenceAdapter) {
        super();
        this.adapter = checkablePreferenceAdapter;
    }

    @Override
    public void onChanged() {
        CheckablePreferenceAdapter.setItemStates(adapter, new CheckablePreferenceAdapter.ItemState[adapter.getItemCount()]);
    }
}
