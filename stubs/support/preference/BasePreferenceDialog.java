// Stand-in for the phone maker's preference dialog base (support.preference.BasePreferenceDialog):
// what a dialog fragment of androidx's PreferenceDialogFragmentCompat family offers the tree's
// app.preference.PreferenceDialogBuilder: its activity, its preference and the button clicks.
package support.preference;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.preference.DialogPreference;

public interface BasePreferenceDialog extends DialogInterface.OnClickListener {

    Activity getActivity();

    DialogPreference getPreference();
}
