/*
 * Lets a preference group veto a new value and hear of selections.
 */
package app.preference;

import androidx.preference.Preference;

public interface PreferenceListener {
    boolean shouldAllowChange(Preference preference, Object newVal);
    void onPreferenceSelected(Preference preference);
}
