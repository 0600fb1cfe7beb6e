/*
 * Maps integer host ids to base URLs. The custom-host entry is read from CacheStore once, at class
 * load, and may be null.
 */
package app.network.interceptor;

import android.util.SparseArray;

import app.footprint.util.cache.CacheStore;

public class ApiHosts {
    public static final SparseArray<String> hostUrls;
    static {
        hostUrls = new SparseArray<>();
        hostUrls.put(1, "https://api.trip.example");
        hostUrls.put(2, "http://staging.api.trip.example");
        hostUrls.put(Short.MAX_VALUE, CacheStore.get("cache_key_custom_host_url"));
    }
}
