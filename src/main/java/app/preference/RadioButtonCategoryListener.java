/*
 * Keeps one radio choice checked in a category: a checked preference refuses changes, and a
 * selection unchecks the others before marking the chosen one.
 */
package app.preference;

import android.widget.Checkable;

import androidx.preference.Preference;

import miuix.preference.RadioButtonPreferenceCategory;

public class RadioButtonCategoryListener implements PreferenceListener {
    public final RadioButtonPreferenceCategory category;

    public RadioButtonCategoryListener(RadioButtonPreferenceCategory category) {
        this.category = category;
    }

    @Override
    public boolean shouldAllowChange(Preference preference, Object newVal) {
        // A checked radio can't be unchecked by tapping it again; the preference must implement
        // Checkable, or the cast fails.
        return !((Checkable) preference).isChecked();
    }

    @Override
    public void onPreferenceSelected(Preference preference) {
        Checkable mTmpExcepts = category.getChoice(preference);
        category.uncheckOthers(mTmpExcepts);
        category.setCheckedChoice(mTmpExcepts);
    }
}
