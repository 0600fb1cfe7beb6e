/*
 * Routes PreferenceDialogBuilder's hooks to a CustomDialogFragment: view creation and binding go
 * through the fragment's static helpers, configureDialog goes to the fragment itself, and soft
 * input is always requested, so the keyboard is forced visible.
 */
package app.preference;

import android.content.Context;
import android.view.View;

import miui.app.AlertDialog;

public class CustomDialogDelegate implements DialogDelegate {
    public final CustomDialogFragment owner;

    public CustomDialogDelegate(CustomDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public View createView(Context context) {
        return CustomDialogFragment.createView(owner, context);
    }

    @Override
    public void bindView(View view) {
        CustomDialogFragment.bindView(owner, view);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        owner.configureDialog(builder);
    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }
}
