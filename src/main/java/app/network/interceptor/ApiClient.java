package app.network.interceptor;

import android.util.SparseArray;

import app.footprint.util.AppFileUtils;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import b.g.h.a_2;

import f.E;
import f.F;
import f.J;

import i.C;
import i.G;
import i.L;
import i.c_2;
import i.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    public static final SparseArray<ApiClient> instances = new SparseArray<>();
    /**
     * Static, so services are shared by every client under keys like "true-com.x.Api". The first
     * client to create a key fixes its base URL.
     */
    public static final Map<String, Object> srvCache = new HashMap<>();

    public <T extends ApiService> T createService(boolean withCache, Class<T> klazz) {
        String key = withCache + "-" + klazz.getName();
        NotificationHelper.logInfoMasked("LibApiClient", "create srv:" + key, false);
        if (!srvCache.containsKey(key)) {
            L retrofit;
            // Cached services get callbacks on the network executor. Others pass null, so
            // CacheCallAdapterFactory falls back to the main thread.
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
            srvCache.put(key, retrofit.a(klazz));
        }
        //noinspection unchecked
        return (T) srvCache.get(key);
    }

    public L retrofit;
    public L cacheRetrofit;

    public String baseUrl;
    public J okHttpClient;
    public a_2<LinkedList<F>> interceptorsConfigurer;

    public final L buildRetrofit(Executor callbackExecutor) {
        G platform = G.a;
        List<i.l.a_2> converterFactories = new ArrayList<>();
        List<e_2.a_2> adapterFactories = new ArrayList<>();

        Objects.requireNonNull(this.baseUrl, "baseUrl == null");
        E baseUrl = E.b(this.baseUrl);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // Rejects a base URL whose path does not end in '/'.
        if (!"".equals(baseUrl.g.get(baseUrl.g.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        f.m.a_2 okHttpClient = this.buildClient();
        Objects.requireNonNull(okHttpClient, "client == null");
        Objects.requireNonNull(okHttpClient, "factory == null");

        c.c.d.i_2 gson = new c.c.d.i_2();
        converterFactories.add(Objects.requireNonNull(new i.a.a.a_2(gson), "factory == null"));
        adapterFactories.add(Objects.requireNonNull(new CacheCallAdapterFactory(callbackExecutor), "factory == null"));

        Executor platformCallbackExecutor = null;
        if (callbackExecutor != null) {
            platformCallbackExecutor = Objects.requireNonNull(callbackExecutor, "executor == null");
        }
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }

        f.m.a_2 callFactory = okHttpClient;
        if (callFactory == null) {
            callFactory = new J();
        }

        Executor callbackExecutor1 = platformCallbackExecutor;
        if (callbackExecutor1 == null) {
            callbackExecutor1 = platform.a();
        }

        // CacheCallAdapterFactory comes before the platform defaults, so it claims ResultCallback
        // methods first.
        List<e_2.a_2> callAdapterFactories = new ArrayList<>(adapterFactories);
        callAdapterFactories.addAll(platform.a(callbackExecutor1));

        // Capacity is one for c_2, plus the configured factories, plus one when platform.b is set.
        List<i.l.a_2> converterFactories1 = new ArrayList<>(1 + converterFactories.size() + (platform.b ? 1 : 0));

        converterFactories1.add(new c_2());
        converterFactories1.addAll(converterFactories);
        converterFactories1.addAll(platform.b ? Collections.singletonList(C.a) : Collections.emptyList());

        return new L(callFactory, baseUrl, Collections.unmodifiableList(converterFactories1), Collections.unmodifiableList(callAdapterFactories), callbackExecutor1, false);
    }

    /**
     * Unknown ids, or a custom host that is null, fall back to the same URL as id 1.
     */
    public ApiClient(int apiHostUrl) {
        this.baseUrl = ApiHosts.hostUrls.get(apiHostUrl);
        if (this.baseUrl==null) {
            this.baseUrl = "https://api.trip.example";
        }
    }

    /**
     * Built once and reused, so both Retrofit instances share one client.
     */
    public J buildClient() {
        if (okHttpClient == null) {
            J.a_2 builder = new J.a_2();
            // 20000 ms, that is 20 seconds.
            int timeout = 20000;
            builder.y_2 = f.a.e_2.a("timeout", timeout, TimeUnit.MILLISECONDS);
            // 10485760 bytes is 10 MiB (10 × 1024 × 1024).
            f.j cache = new f.j(AppFileUtils.getCacheDir(), 10485760);
            builder.j = cache;
            builder.k = null;
            ApiHostnameVerifier hostnameVerifier = ApiHostnameVerifier.INSTANCE;
            if (hostnameVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }
            builder.o_2 = hostnameVerifier;

            String illegalArgument = baseUrl;
            a_2<LinkedList<F>> interceptorsConfigurer = this.interceptorsConfigurer;
            LinkedList<F> interceptors = new LinkedList();
            // Order is signing first, then BASIC logging, then whatever the configurer adds or
            // reorders. The builder receives them in list order.
            interceptors.add(new SignInterceptor(illegalArgument));

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(null));
            HttpLoggingInterceptor.Level httpLoggingLevel = HttpLoggingInterceptor.Level.BASIC;
            if (httpLoggingLevel==null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            loggingInterceptor.d = httpLoggingLevel;
            interceptors.add(loggingInterceptor);

            if (interceptorsConfigurer != null) {
                interceptorsConfigurer.accept(interceptors);
            }
            Iterator iterator = interceptors.iterator();

            while (iterator.hasNext()) {
                F interceptor = (F) iterator.next();
                builder.a(interceptor);
            }

            okHttpClient = new J(builder);
        }

        return okHttpClient;
    }

    public static boolean allowAll(String paramString, SSLSession paramSSLSession) {
        return true;
    }

}
