/*
 * Runnable that, when run, tells the preference's adapter its data changed so the drop-down list
 * redraws its items.
 */
package app.preference;

import miuix.preference.DropDownPreference;

public class DropDownRefreshRunnable implements Runnable {
    public final DropDownPreference preference;

    public DropDownRefreshRunnable(DropDownPreference preference) {
        this.preference = preference;
    }

    public void run() {
        preference.adapter.notifyDataSetChanged();
    }
}
