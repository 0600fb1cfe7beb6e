/*
 * Receives the footprint config response. Success logs the status, caches the config and applies
 * it to the view model. Failure only logs.
 */
package app.trip.viewmodel;

import app.footprint.util.cache.CacheStore;
import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.main.footprint.data.FootprintConfig;

public class FootprintConfigCallback extends DataCallback<FootprintConfig> {
    private static final String TAG = "FootprintViewModel";
    public final FootprintViewModel viewModel;

    public FootprintConfigCallback(FootprintViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onFail(Throwable throwable) {
        NotificationHelper.logErrorDetailed(TAG
                , "fetchFootPrintConfig fail", false, throwable);

    }

    @Override
    public void onSuccess(FootprintConfig bean) {
        NotificationHelper.logInfoMasked(TAG
                , "fetchFootPrintConfig success " + bean.getStatus(), false);

        // Cached for 3,600,000 ms, that is one hour. loadConfig reads this same key, so for that
        // hour it applies the cached config without a request. Caching happens before applyConfig.
        CacheStore.put("cache_key_footprint_config", bean, 3600_000L);

        viewModel.applyConfig(bean);
    }

}
