// Stand-in for the phone maker's radio group (miuix.preference.RadioButtonPreferenceCategory): a
// category whose radio buttons and radio sets are one choice. Its children report to
// app.preference.RadioButtonCategoryListener, which refuses to uncheck the checked choice and,
// on a selection, unchecks the other choices.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import app.preference.PreferenceListener;
import app.preference.RadioButtonCategoryListener;

public class RadioButtonPreferenceCategory extends PreferenceCategory {
    private final PreferenceListener childListener = new RadioButtonCategoryListener(this);

    public RadioButtonPreferenceCategory(Context context) {
        super(context);
    }

    public RadioButtonPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean onPrepareAddPreference(Preference preference) {
        if (preference instanceof RadioButtonPreference) {
            ((RadioButtonPreference) preference).listener = childListener;
        } else if (preference instanceof RadioSetPreferenceCategory) {
            ((RadioSetPreferenceCategory) preference).listener = childListener;
        }
        return super.onPrepareAddPreference(preference);
    }

    /** The choice of this group that holds the preference: itself, or the radio set it is in. */
    public Checkable getChoice(Preference preference) {
        Preference choice = preference;
        PreferenceGroup parent = choice.getParent();
        while (parent != null && parent != this) {
            choice = parent;
            parent = choice.getParent();
        }
        return (Checkable) choice;
    }

    /** Unchecks every choice but the given one. */
    public void uncheckOthers(Checkable choice) {
        for (int i = 0; i < getPreferenceCount(); i++) {
            Preference other = getPreference(i);
            if (other != choice && other instanceof Checkable) {
                ((Checkable) other).setChecked(false);
            }
        }
    }

    /** Makes the given choice the checked one. */
    public void setCheckedChoice(Checkable choice) {
        choice.setChecked(true);
    }
}
