// Stand-in for the phone maker's radio preference (miuix.preference.RadioButtonPreference): a
// check box preference that asks the radio group it belongs to (its listener, set by the group)
// before it changes and tells the group once it was clicked.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.preference.CheckBoxPreference;

import app.preference.PreferenceListener;

public class RadioButtonPreference extends CheckBoxPreference implements Checkable {
    public PreferenceListener listener;

    public RadioButtonPreference(Context context) {
        super(context);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        return (listener == null || listener.shouldAllowChange(this, newValue)) && super.callChangeListener(newValue);
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (listener != null) {
            listener.onPreferenceSelected(this);
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
