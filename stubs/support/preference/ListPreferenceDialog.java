// Stand-in for the phone maker's list preference dialog (support.preference.ListPreferenceDialog):
// androidx's ListPreferenceDialogFragmentCompat with its entries and the clicked row open to the
// tree's dialog, whose rows report to ListItemClickListener.
package support.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

public class ListPreferenceDialog extends ListPreferenceDialogFragmentCompat implements BasePreferenceDialog {
    public CharSequence[] entries;
    public int clickedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListPreference preference = (ListPreference) getPreference();
        entries = preference.getEntries();
        clickedIndex = preference.findIndexOfValue(preference.getValue());
    }

    public View createDialogView(Context context) {
        return onCreateDialogView(context);
    }

    public void bindDialogView(View view) {
        onBindDialogView(view);
    }

    /** With the positive button or a row, the clicked row's value is set if the listener allows it. */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        ListPreference preference = (ListPreference) getPreference();
        if (positiveResult && clickedIndex >= 0) {
            String value = preference.getEntryValues()[clickedIndex].toString();
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }
}
