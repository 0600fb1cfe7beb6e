/*
 * Per-dialog hooks that PreferenceDialogBuilder calls in order: createView, bindView for a
 * non-null view, configureDialog, then shouldShowSoftInput.
 */
package app.preference;

import android.content.Context;
import android.view.View;

import miui.app.AlertDialog;

public interface DialogDelegate {
        View createView(Context context);

        void bindView(View view);

        void configureDialog(AlertDialog.Builder builder);

        boolean shouldShowSoftInput();
}
