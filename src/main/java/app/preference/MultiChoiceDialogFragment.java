/*
 * Multi-select preference dialog built by PreferenceDialogBuilder; its configureDialog turns the
 * set of selected values into one checked flag per entry and hands the flags and entries to the
 * wrapped builder as a checkbox list.
 */
package app.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import miui.app.AlertDialog;

import support.preference.MultiChoiceClickListener;
import support.preference.MultiSelectPreferenceDialog;

public class MultiChoiceDialogFragment extends MultiSelectPreferenceDialog {
    public DialogDelegate delegate = new MultiChoiceDialogDelegate(this);
    public PreferenceDialogBuilder helper = new PreferenceDialogBuilder(delegate, this);

    public void configureDialog(AlertDialog.Builder builder) {
        android.app.AlertDialog.Builder compat = new CompatDialogBuilder(getActivity(), builder);
        // One flag per entry value, matched by index, so entries and entryValues must line up; for
        // example, entryValues a, b, c with selectedValues holding only b gives false, true,
        // false.
        boolean[] checkboxes = new boolean[entryValues.length];
        for (int indexEntry = 0; indexEntry < checkboxes.length; indexEntry++) {
            checkboxes[indexEntry] = selectedValues.contains(entryValues[indexEntry].toString());
        }

        compat.setMultiChoiceItems(entries, checkboxes, new MultiChoiceClickListener(this));
    }

    public static View createView(MultiChoiceDialogFragment owner, Context context) {
        return owner.createDialogView(context);
    }

    public static void bindView(MultiChoiceDialogFragment owner, View view) {
        owner.bindDialogView(view);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return helper.createDialog(savedInstanceState);
    }
}
