/*
 * Turns a spinner selection into the preference's entry value and posts a DropDownSelectRunnable
 * to apply it after this callback returns.
 */
package app.preference;

import android.view.View;
import android.widget.AdapterView;

import miuix.preference.DropDownPreference;

public class DropDownItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DropDownPreference preference;

    public DropDownItemSelectedListener(DropDownPreference owner) {
        this.preference = owner;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions such as AdapterView.INVALID_POSITION (-1) are ignored; entry values
        // must be Strings, or the cast fails.
        if (position >= 0) {
            final String value = (String) preference.getEntryValues()[position];
            preference.spinner.post(new DropDownSelectRunnable(this, value));
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
