// Stand-in for the phone maker's radio set (miuix.preference.RadioSetPreferenceCategory): a
// category that is one choice of a RadioButtonPreferenceCategory. Its radio buttons report to it
// through app.preference.RadioSetCategoryListener, which hands on to the group's listener.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.preference.PreferenceListener;
import app.preference.RadioSetCategoryListener;

public class RadioSetPreferenceCategory extends PreferenceCategory implements Checkable {
    /** The listener of the radio group this set is a choice of. */
    public PreferenceListener listener;
    private final PreferenceListener childListener = new RadioSetCategoryListener(this);
    private boolean checked;

    public RadioSetPreferenceCategory(Context context) {
        super(context);
    }

    public RadioSetPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean onPrepareAddPreference(Preference preference) {
        if (preference instanceof RadioButtonPreference) {
            ((RadioButtonPreference) preference).listener = childListener;
        }
        return super.onPrepareAddPreference(preference);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** Checks or unchecks the set with its radio buttons. */
    @Override
    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        for (int i = 0; i < getPreferenceCount(); i++) {
            if (getPreference(i) instanceof RadioButtonPreference) {
                ((RadioButtonPreference) getPreference(i)).setChecked(checked);
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
