/*
 * Dialog dismiss callback that calls onPopupDismissed on the spinner held by its Spinner.a_2
 * owner.
 */
package app.spinner.listener;

import android.content.DialogInterface;

import miui.external.widget.Spinner;

public class SpinnerDismissListener implements DialogInterface.OnDismissListener {
    public final Spinner.a_2 owner;

    public SpinnerDismissListener(Spinner.a_2 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.spinner.onPopupDismissed();
    }
}
