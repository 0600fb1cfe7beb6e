/*
 * Routes PreferenceDialogBuilder's hooks to a ListDialogFragment, whose configureDialog adds the
 * single-choice list.
 */
package app.preference;

import android.content.Context;
import android.view.View;

import miui.app.AlertDialog;

public class ListDialogDelegate implements DialogDelegate {
        public final ListDialogFragment fragment;

        public ListDialogDelegate(ListDialogFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public View createView(Context context) {
            return ListDialogFragment.createView(fragment, context);
        }

        @Override
        public void bindView(View view) {
            ListDialogFragment.bindView(fragment, view);
        }

        @Override
        public void configureDialog(AlertDialog.Builder builder) {
            fragment.configureDialog(builder);
        }

        /**
         * Returning false makes PreferenceDialogBuilder leave the window's soft input mode
         * untouched for this list dialog.
         */
        @Override
        public boolean shouldShowSoftInput() {
            return false;
        }
    }
