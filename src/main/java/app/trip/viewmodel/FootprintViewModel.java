/*
 * Loads footprint config and footprint data into LiveData. loadConfig applies a cached config if
 * present; otherwise it fetches one through FootprintConfigCallback, which caches and then applies
 * it. applyConfig records the enabled flag.
 */
package app.trip.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.common.DeviceManager;
import app.scheduler.TaskScheduler;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.main.footprint.data.FootprintConfig;
import com.miui.smarttravel.main.footprint.data.FootprintData;

public class FootprintViewModel extends BaseViewModel {
    public final MutableLiveData<FootprintConfig> config = new MutableLiveData<>();

    public final MutableLiveData<FootprintData> data = new MutableLiveData<>();

    public boolean enabled;

    public MutableLiveData<FootprintConfig> getConfig() {
        return config;
    }

    public void loadConfig() {
        // Runs as a scheduled task, so applyConfig may run off the main thread; that is why it
        // uses postValue.
        TaskScheduler.enqueue(() -> {
            FootprintConfig cfg = CacheStore
                    .get("cache_key_footprint_config", FootprintConfig.class);
            if (cfg != null) {
                applyConfig(cfg);
                return;
            }

            ImageLoader.getApi(true)
                    .fetchFootprintConfig(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())
                    .enqueue(new FootprintConfigCallback(this));
        });

    }

    public final void applyConfig(FootprintConfig cfg) {
        enabled = cfg.isEnable();
        // A disabled config updates enabled to false but publishes nothing, so observers keep the
        // previous config.
        if (cfg.isEnable()) {
            config.postValue(cfg);
        }
    }

    public MutableLiveData<FootprintData> getData() {
        return data;
    }

    /**
     * Uses the default API and does not check the enabled flag.
     */
    public void loadFootprint() {
        ImageLoader.getDefaultApi().fetchFootprintData(DeviceManager.getSha256DeviceId()
                , DeviceManager.getMd5DeviceId()).enqueue(new FootprintDataCallback(this));

    }

    public boolean isEnabled() {
        return enabled;
    }
}
