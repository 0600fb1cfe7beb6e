package app.glide.options;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.footprint.util.cache.CacheStore;
import app.network.interceptor.ApiClient;
import app.network.interceptor.ApiHosts;

import com.bumptech.glide.Glide;

import java.util.function.Supplier;

import okhttp3.OkHttpClient;

/**
 * The app's way to its backend and to Glide. The backend host follows the host setting that
 * TestReceiver writes (cache_key_custom_host_type: 1 production, 2 staging, 32767 the URL in
 * cache_key_custom_host_url); a changed setting gets a new client on the next call.
 * withCache = true gives callbacks on the network executor, false on the main thread.
 */
public final class ImageLoader {
    public static final int HOST_CUSTOM = Short.MAX_VALUE;
    /** The OkHttpClient of the current backend client; Glide loads images through it. */
    public static Supplier<OkHttpClient> clientProvider;
    private static ApiClient apiClient;
    private static String hostSetting;

    private ImageLoader() {
    }

    public static synchronized ApiClient init() {
        Integer type = CacheStore.get("cache_key_custom_host_type", Integer.class);
        int hostType = type == null ? 1 : type;
        String customUrl = CacheStore.get("cache_key_custom_host_url");
        String setting = hostType + " " + customUrl;
        if (apiClient == null || !setting.equals(hostSetting)) {
            if (!TextUtils.isEmpty(customUrl)) {
                ApiHosts.hostUrls.put(HOST_CUSTOM, customUrl);
            }
            ApiClient client = new ApiClient(hostType);
            // Services are cached per process; they belong to the old host.
            ApiClient.srvCache.clear();
            apiClient = client;
            hostSetting = setting;
            clientProvider = client::buildClient;
        }
        return apiClient;
    }

    public static synchronized TravelApi getApi(boolean withCache) {
        return init().createService(withCache, TravelApi.class);
    }

    public static TravelApi getDefaultApi() {
        return getApi(false);
    }

    // The names callers use for the two calls above.

    public static TravelApi create(boolean withCache) {
        return getApi(withCache);
    }

    public static TravelApi get(boolean withCache) {
        return getApi(withCache);
    }

    public static TravelApi getCardApi(boolean withCache) {
        return getApi(withCache);
    }

    public static TravelApi getService(boolean withCache) {
        return getApi(withCache);
    }

    public static TravelApi getTravelApi(boolean withCache) {
        return getApi(withCache);
    }

    public static TravelApi obtain(boolean withCache) {
        return getApi(withCache);
    }

    public static TravelApi getDefaultService() {
        return getDefaultApi();
    }

    public static TravelApi getInstance() {
        return getDefaultApi();
    }

    public static TravelApi getTravelApi() {
        return getDefaultApi();
    }

    /** Glide's request manager for the context, tied to its lifecycle when it is an activity. */
    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager load(Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
