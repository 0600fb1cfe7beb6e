/*
 * Text preference dialog that builds its Dialog through a PreferenceDialogBuilder paired with a
 * CustomDialogDelegate, so the builder's view hooks land on createDialogView and bindDialogView.
 */
package app.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import miui.app.AlertDialog;

import support.preference.TextPreferenceDialog;

public class CustomDialogFragment extends TextPreferenceDialog {
    public DialogDelegate delegate = new CustomDialogDelegate(this);
    /**
     * Declared after delegate because field initializers run in order; swapping the two would hand
     * the builder a null delegate.
     */
    public PreferenceDialogBuilder helper = new PreferenceDialogBuilder(delegate, this);

    public static View createView(CustomDialogFragment owner, Context context) {
        return owner.createDialogView(context);
    }

    public static void bindView(CustomDialogFragment owner, View view) {
        owner.bindDialogView(view);
    }

    public void configureDialog(AlertDialog.Builder builder) {
        new CompatDialogBuilder(getActivity(), builder);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return helper.createDialog(savedInstanceState);
    }
}
