// Stand-in for the phone maker's multi-select dialog check box listener
// (support.preference.MultiChoiceClickListener): a ticked box adds its value, an unticked one drops it.
package support.preference;

import android.content.DialogInterface;

public class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
    private final MultiSelectPreferenceDialog fragment;

    public MultiChoiceClickListener(MultiSelectPreferenceDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        String value = fragment.entryValues[which].toString();
        if (isChecked) {
            fragment.changed |= fragment.selectedValues.add(value);
        } else {
            fragment.changed |= fragment.selectedValues.remove(value);
        }
    }
}
