/*
 * Routes PreferenceDialogBuilder's hooks to a MultiChoiceDialogFragment and returns false for soft
 * input, so the window's input mode is left as created.
 */
package app.preference;

import android.content.Context;
import android.view.View;

import miui.app.AlertDialog;

public class MultiChoiceDialogDelegate implements DialogDelegate {
    public final MultiChoiceDialogFragment fragment;

    public MultiChoiceDialogDelegate(MultiChoiceDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public View createView(Context context) {
        return MultiChoiceDialogFragment.createView(fragment, context);
    }

    @Override
    public void bindView(View view) {
        MultiChoiceDialogFragment.bindView(fragment, view);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        fragment.configureDialog(builder);
    }

    @Override
    public boolean shouldShowSoftInput() {
        return false;
    }
}
