/*
 * Applies settings returned by the server to the settings screen. The listener's presenter
 * supplies an Activity; if that Activity is still alive, two switch preferences are updated from
 * the reply and their checked states are synced. Failures are only logged.
 */
package app.sync.config;

import android.app.Activity;

import app.main.cards.FootprintConfigListener;
import app.notify.NotificationHelper;

import com.miui.smarttravel.data.backwork.ConfigSyncWorker;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.main.SettingActivity;
import com.miui.smarttravel.net.bean.SettingsBean;

public final class QuerySettingsCallback extends DataCallback<SettingsBean> {
    private final ConfigSyncWorker.FootprintConfigCallback listener;

    public QuerySettingsCallback(ConfigSyncWorker.FootprintConfigCallback cb) {
        this.listener = cb;
    }

    @Override
    public void onSuccess(SettingsBean data) {
        // Nothing happens without a listener or when the reply has no settings. The listener must
        // be a FootprintConfigListener, because it is cast below.
        if (listener != null && data.getSettings() != null) {
            ConfigSyncWorker.FootprintConfigCallback callback = listener;
            SettingsBean.Settings settings = data.getSettings();
            FootprintConfigListener configListener = (FootprintConfigListener) callback;
            Activity activity = configListener.presenter.getActivity();
            // The reply arrives asynchronously, so a finishing or destroyed Activity is skipped
            // with a warning and its preferences are left untouched.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Each switch is a nullable Boolean, and a null value leaves that preference
                // unchanged.
                if (settings.isResidentSwitch() != null) {
                    SettingActivity.SettingFragment.getDestinationRecogPref(configListener.presenter).setChecked(settings.isResidentSwitch());
                }
                if (settings.isOfflineSwitch() != null) {
                    SettingActivity.SettingFragment.getVgRecommendPref(configListener.presenter).setChecked(settings.isOfflineSwitch());
                }
                SettingActivity.SettingFragment.syncCheckedStates(configListener.presenter);
            } else {
                NotificationHelper.logWarn("SettingActivity", "finishing, querySettings return", false);
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("ConfigSyncWorker", "querySettings fail", false, e);
    }
}
