/*
 * List preference dialog built by PreferenceDialogBuilder, with a ListDialogDelegate calling back
 * here to add single-choice rows after the common title, icon and buttons are set.
 */
package app.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import miui.app.AlertDialog;

import support.preference.ListItemClickListener;
import support.preference.ListPreferenceDialog;

public class ListDialogFragment extends ListPreferenceDialog {
    public DialogDelegate delegate = new ListDialogDelegate(this);
    public PreferenceDialogBuilder helper = new PreferenceDialogBuilder(delegate, this);

    public void configureDialog(AlertDialog.Builder builder) {
        android.app.AlertDialog.Builder compat = new CompatDialogBuilder(getActivity(), builder);
        // clickedIndex marks the row checked at first; a tap goes to ListItemClickListener.
        compat.setSingleChoiceItems(entries, clickedIndex, new ListItemClickListener(this));
        // Runs after PreferenceDialogBuilder has set the positive button, so the same wrapped
        // builder now gets null text and a null listener for it.
        compat.setPositiveButton(null, null);
    }

    public static View createView(ListDialogFragment owner, Context context) {
        return owner.createDialogView(context);
    }

    public static void bindView(ListDialogFragment owner, View view) {
        owner.bindDialogView(view);
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return helper.createDialog(savedInstanceState);
    }
}
