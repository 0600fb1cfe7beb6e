/*
 * Receives the raw Retrofit result for a CacheCall and moves it onto that call's callback
 * executor. There a canceled call becomes a failure, cache-path GETs go through saveResponse, and
 * everything else goes straight to the user callback.
 */
package app.network.interceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class CacheCallback<T> implements Callback<T> {
    public final CacheCallAdapterFactory.CacheCall<T> call;
    public final Callback<T> callback;
    public final boolean useCache;
    public final String cacheKey;
    public final T cacheBody;

    public CacheCallback(CacheCallAdapterFactory.CacheCall<T> cacheCall, Callback<T> callback, boolean useCache, String cacheKey, T cacheBody) {
        this.call = cacheCall;
        this.callback = callback;
        this.useCache = useCache;
        this.cacheKey = cacheKey;
        this.cacheBody = cacheBody;
    }

    @Override
    public void onFailure(Call<T> rawCall, final Throwable throwable) {
        CacheCallAdapterFactory.CacheCall.executorOf(call).execute(() -> callback.onFailure(CacheCallAdapterFactory.CacheCall.delegateOf(call), throwable));
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        // The parameter named call shadows the field, hence the explicit this.call throughout.
        CacheCallAdapterFactory.CacheCall.executorOf(this.call).execute(() -> {
            if (CacheCallAdapterFactory.CacheCall.delegateOf(this.call).isCanceled()) {
                callback.onFailure(CacheCallAdapterFactory.CacheCall.delegateOf(this.call), new IOException("Canceled"));
            } else if (CacheCallAdapterFactory.CacheCall.isGetOf(this.call) && useCache) {
                CacheCallAdapterFactory.CacheCall.deliverResponse(this.call, callback, cacheKey, cacheBody, response);
            } else {
                CacheCallAdapterFactory.CacheCall.executorOf(this.call).execute(() -> callback.onResponse(CacheCallAdapterFactory.CacheCall.delegateOf(this.call), response));
            }
        });
    }
}
