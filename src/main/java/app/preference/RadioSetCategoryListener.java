package app.preference;

import androidx.preference.Preference;

import miuix.preference.RadioButtonPreference;
import miuix.preference.RadioSetPreferenceCategory;

/**
 * Preference listener for a radio set that passes checks and selections on to its group's listener when one
 * is present.
 */
public class RadioSetCategoryListener implements PreferenceListener {
    public final RadioSetPreferenceCategory category;

    public RadioSetCategoryListener(RadioSetPreferenceCategory category) {
        this.category = category;
    }

    @Override
    public boolean shouldAllowChange(Preference preference, Object newVal) {
        // With no listener from the group, every change is allowed.
        if (category.listener != null) {
            return category.listener.shouldAllowChange(preference, newVal);
        }
        return true;
    }

    @Override
    public void onPreferenceSelected(Preference preference) {
        // Copies the button's checked state onto the category before forwarding, so the forwarded
        // listener sees it. Other preference types leave the category unchanged.
        if (preference instanceof RadioButtonPreference) {
            category.setChecked(((RadioButtonPreference) preference).isChecked());
        }

        if (category.listener != null) {
            category.listener.onPreferenceSelected(preference);
        }
    }
}
