// Stand-in for the phone maker's list dialog row listener (support.preference.ListItemClickListener):
// a click on a row chooses it and closes the dialog as with the positive button.
package support.preference;

import android.content.DialogInterface;

public class ListItemClickListener implements DialogInterface.OnClickListener {
    private final ListPreferenceDialog fragment;

    public ListItemClickListener(ListPreferenceDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clickedIndex = which;
        fragment.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
