/*
 * Shows or hides the footprint setting on the settings fragment to match a synced config's enable
 * flag. When the setting ends up visible, it passes the fragment's stored footprint preference to
 * the activity's footprint helper.
 */
package app.main.cards;

import com.miui.smarttravel.data.backwork.ConfigSyncWorker;
import com.miui.smarttravel.main.SettingActivity;
import com.miui.smarttravel.main.footprint.data.FootprintConfig;

public class FootprintConfigListener implements ConfigSyncWorker.FootprintConfigCallback {
    public final SettingActivity.SettingFragment presenter;

    public FootprintConfigListener(SettingActivity.SettingFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfigSync(FootprintConfig config) {
        SettingActivity.SettingFragment.setFootprintVisible(this.presenter, config.isEnable());
        // The flag is read back from the fragment after the set above, so the update runs only
        // when this config enabled it.
        if (SettingActivity.SettingFragment.isFootprintVisible(this.presenter)) {
            this.presenter.activity.footprintHelper.updateFootprint(SettingActivity.SettingFragment.getFootprintPref(this.presenter));
        }
    }
}
