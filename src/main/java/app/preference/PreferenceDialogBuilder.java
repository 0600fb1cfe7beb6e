/*
 * Builds a preference's dialog in fixed steps shared by the three fragments: the common title,
 * icon and buttons come from the DialogPreference, then a custom view or the message, then the
 * delegate's own additions, then creation and an optional forced keyboard. All writes go through a
 * CompatDialogBuilder, but the dialog comes from the MIUI builder it wraps.
 */
package app.preference;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.preference.DialogPreference;

import miui.app.AlertDialog;

import support.preference.BasePreferenceDialog;

public class PreferenceDialogBuilder {
    public BasePreferenceDialog fragment;
    public DialogDelegate delegate;

    public Dialog createDialog(Bundle savedInstanceState) {
        Activity activity = fragment.getActivity();
        DialogPreference preference = fragment.getPreference();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CompatDialogBuilder compat = new CompatDialogBuilder(activity, builder);
        compat.setTitle(preference.getDialogTitle()).setIcon(preference.getDialogIcon())
                .setPositiveButton(preference.getPositiveButtonText(), fragment)
                .setNegativeButton(preference.getNegativeButtonText(), fragment);
        View contextView = delegate.createView(activity);
        // A null view means there is no custom body, so the preference's dialog message is shown
        // instead.
        if (contextView != null) {
            delegate.bindView(contextView);
            compat.setView(contextView);
        } else {
            compat.setMessage(preference.getDialogMessage());
        }

        // Called after the common setup so a delegate can add items or replace the buttons set
        // above.
        delegate.configureDialog(builder);
        Dialog dialog = builder.create();

        if (delegate.shouldShowSoftInput()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        return dialog;
    }

    public PreferenceDialogBuilder(DialogDelegate delegate, BasePreferenceDialog fragment) {
        this.delegate = delegate;
        this.fragment = fragment;
    }
}
