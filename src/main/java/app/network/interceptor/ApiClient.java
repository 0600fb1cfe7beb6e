/*
 * Builds and caches Retrofit service proxies for one API host. The constructor resolves the base
 * URL from ApiHosts. buildClient lazily makes one shared OkHttpClient, and buildRetrofit wraps it
 * with Gson conversion and CacheCallAdapterFactory. createService chooses between two lazily built
 * Retrofit instances, one running callbacks on the network executor and one on the default
 * executor, and stores each created proxy in a static map. The static getters forward to
 * ImageLoader and do not use this class's state.
 */
package app.network.interceptor;

import android.util.SparseArray;

import app.footprint.util.AppFileUtils;
import app.glide.options.ImageLoader;
import app.glide.options.TravelApi;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import androidx.core.util.Consumer;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    public static final SparseArray<ApiClient> instances = new SparseArray<>();
    /**
     * Every ApiClient shares this map, and its key holds only the cache flag and the interface
     * name, e.g. "true-app.x.FooApi". So the first client to create a given interface supplies
     * that proxy to all clients, whatever their base URL.
     */
    public static final Map<String, Object> srvCache = new HashMap<>();

    public <T extends ApiService> T createService(boolean withCache, Class<T> klazz) {
        String key = withCache + "-" + klazz.getName();
        NotificationHelper.logInfoMasked("LibApiClient", "create srv:" + key, false);
        if (!srvCache.containsKey(key)) {
            Retrofit retrofit;
            // Both Retrofit instances are built lazily over the same OkHttpClient from
            // buildClient. They differ only in the executor that runs callbacks: the network
            // executor here, the factory's main-thread default in the other branch.
            if (withCache) {
                if (cacheRetrofit == null) {
                    cacheRetrofit = buildRetrofit(TaskScheduler.getNetworkExecutor());
                }
                retrofit = cacheRetrofit;
            } else {
                if (this.retrofit == null) {
                    this.retrofit = buildRetrofit(null);
                }
                retrofit = this.retrofit;
            }
            // Proxy creation runs only on the first request for a key; later calls return the
            // stored instance from the map.
            srvCache.put(key, retrofit.create(klazz));
        }
        //noinspection unchecked
        return (T) srvCache.get(key);
    }

    public Retrofit retrofit;
    public Retrofit cacheRetrofit;

    public String baseUrl;
    public OkHttpClient okHttpClient;
    /**
     * Read only when buildClient first runs. Set it before the first createService call, or it has
     * no effect on the cached client.
     */
    public Consumer<LinkedList<Interceptor>> interceptorsConfigurer;

    /**
     * CacheCallAdapterFactory comes before Retrofit's defaults, so it claims the ResultCallback
     * methods. Retrofit rejects a base URL whose path does not end in '/'.
     */
    public final Retrofit buildRetrofit(Executor callbackExecutor) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(this.buildClient())
                .addConverterFactory(GsonConverterFactory.create(new com.google.gson.Gson()))
                .addCallAdapterFactory(new CacheCallAdapterFactory(callbackExecutor));
        // With null, Retrofit keeps its platform default callback executor, and
        // CacheCallAdapterFactory substitutes its own main-thread executor.
        if (callbackExecutor != null) {
            builder.callbackExecutor(callbackExecutor);
        }
        return builder.build();
    }

    public ApiClient(int apiHostUrl) {
        // An id missing from the map falls back to the default host, and so does the custom-host
        // slot when it holds null. For example, id 1 gives the first configured URL and id 5 gives
        // the fallback.
        this.baseUrl = ApiHosts.hostUrls.get(apiHostUrl);
        if (this.baseUrl==null) {
            this.baseUrl = "https://api.trip.example";
        }
    }

    public OkHttpClient buildClient() {
        // Built once and reused, so the disk cache, timeout and interceptor list are fixed by the
        // first call.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            int timeout = 20000;
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            // OkHttp disk cache in the app cache directory, capped at 10485760 bytes (10 MiB).
            Cache cache = new Cache(AppFileUtils.getCacheDir(), 10485760);
            builder.cache(cache);
            ApiHostnameVerifier hostnameVerifier = ApiHostnameVerifier.INSTANCE;
            builder.hostnameVerifier(hostnameVerifier);

            String illegalArgument = baseUrl;
            Consumer<LinkedList<Interceptor>> interceptorsConfigurer = this.interceptorsConfigurer;
            // Order matters: the signing interceptor runs before logging. The configurer may add,
            // remove or reorder entries, and they are then installed in list order.
            LinkedList<Interceptor> interceptors = new LinkedList();
            interceptors.add(new SignInterceptor(illegalArgument));

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(null));
            HttpLoggingInterceptor.Level httpLoggingLevel = HttpLoggingInterceptor.Level.BASIC;
            loggingInterceptor.setLevel(httpLoggingLevel);
            interceptors.add(loggingInterceptor);

            if (interceptorsConfigurer != null) {
                interceptorsConfigurer.accept(interceptors);
            }
            Iterator iterator = interceptors.iterator();

            while (iterator.hasNext()) {
                Interceptor interceptor = (Interceptor) iterator.next();
                builder.addInterceptor(interceptor);
            }

            okHttpClient = builder.build();
        }

        return okHttpClient;
    }

    /** The TravelApi with main-thread callbacks; these names stand for ImageLoader.getDefaultApi(). */
    public static TravelApi getService() {
        return ImageLoader.getDefaultApi();
    }

    public static TravelApi getDefaultService() {
        return ImageLoader.getDefaultApi();
    }

    public static TravelApi getInstance() {
        return ImageLoader.getDefaultApi();
    }

    public static TravelApi service() {
        return ImageLoader.getDefaultApi();
    }

    public static TravelApi getService(boolean withCache) {
        return ImageLoader.getApi(withCache);
    }

    public static boolean allowAll(String paramString, SSLSession paramSSLSession) {
        return true;
    }

}
