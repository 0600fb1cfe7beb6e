// Stand-in for the phone maker's multi-select preference dialog
// (support.preference.MultiSelectPreferenceDialog): androidx's
// MultiSelectListPreferenceDialogFragmentCompat with its entries and the values ticked so far open
// to the tree's dialog, whose check boxes report to MultiChoiceClickListener.
package support.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MultiSelectPreferenceDialog extends MultiSelectListPreferenceDialogFragmentCompat
        implements BasePreferenceDialog {
    private static final String SAVE_STATE_VALUES = "MultiSelectPreferenceDialog.values";
    private static final String SAVE_STATE_CHANGED = "MultiSelectPreferenceDialog.changed";
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public Set<String> selectedValues = new HashSet<>();
    public boolean changed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        entries = preference.getEntries();
        entryValues = preference.getEntryValues();
        if (savedInstanceState == null) {
            selectedValues.addAll(preference.getValues());
        } else {
            selectedValues.addAll(savedInstanceState.getStringArrayList(SAVE_STATE_VALUES));
            changed = savedInstanceState.getBoolean(SAVE_STATE_CHANGED);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(SAVE_STATE_VALUES, new ArrayList<>(selectedValues));
        outState.putBoolean(SAVE_STATE_CHANGED, changed);
    }

    public View createDialogView(Context context) {
        return onCreateDialogView(context);
    }

    public void bindDialogView(View view) {
        onBindDialogView(view);
    }

    /** With the positive button, the ticked values are set if they changed and the listener allows it. */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        if (positiveResult && changed && preference.callChangeListener(selectedValues)) {
            preference.setValues(selectedValues);
        }
        changed = false;
    }
}
