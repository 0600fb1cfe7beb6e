package app.preference;

public class DropDownSelectRunnable implements Runnable {
    public final DropDownItemSelectedListener owner;
    public final String value;

    public DropDownSelectRunnable(DropDownItemSelectedListener owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    public void run() {
        // Does nothing when the value equals getValue(). Calls setValue only if callChangeListener
        // accepts the value. The value must be non-null.
        if (!this.value.equals(owner.preference.getValue()) && owner.preference.callChangeListener((Object) this.value)) {
            owner.preference.setValue(this.value);
        }
    }
}
