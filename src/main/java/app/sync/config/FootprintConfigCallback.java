/*
 * Fetch callback for the footprint configuration. On success it logs the status, caches the config
 * and hands it to an optional listener; on failure it only logs.
 */
package app.sync.config;

import app.footprint.util.cache.CacheStore;
import app.main.cards.FootprintConfigListener;
import app.notify.NotificationHelper;

import com.miui.smarttravel.data.backwork.ConfigSyncWorker;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.main.footprint.data.FootprintConfig;

public final class FootprintConfigCallback extends DataCallback<FootprintConfig> {
    private final ConfigSyncWorker.FootprintConfigCallback listener;

    public FootprintConfigCallback(ConfigSyncWorker.FootprintConfigCallback cb) {
        this.listener = cb;
    }

    @Override
    public void onSuccess(FootprintConfig data) {
        NotificationHelper.logInfoMasked("ConfigSyncWorker", "fetchFootPrintConfig success " + data.getStatus(), false);
        // cached for one hour
        CacheStore.put("cache_key_footprint_config", data, 3600000L);
        // The listener may be null. When it is present it must be a FootprintConfigListener,
        // because it is cast to that type before onConfigSync is called.
        ConfigSyncWorker.FootprintConfigCallback callback = listener;
        if (callback != null) {
            ((FootprintConfigListener) callback).onConfigSync(data);
        }
    }

    @Override
    public void onFail(Throwable e) {
        // A failure writes nothing to the cache and does not notify the listener, so the listener
        // hears only about successes.
        NotificationHelper.logErrorDetailed("ConfigSyncWorker", "fetchFootPrintConfig fail", false, e);
    }
}
