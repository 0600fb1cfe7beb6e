// Stand-in for the phone maker's text preference dialog (support.preference.TextPreferenceDialog):
// androidx's EditTextPreferenceDialogFragmentCompat, whose content view the tree's dialog builder
// makes and binds.
package support.preference;

import android.content.Context;
import android.view.View;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;

public class TextPreferenceDialog extends EditTextPreferenceDialogFragmentCompat implements BasePreferenceDialog {

    public View createDialogView(Context context) {
        return onCreateDialogView(context);
    }

    public void bindDialogView(View view) {
        onBindDialogView(view);
    }
}
