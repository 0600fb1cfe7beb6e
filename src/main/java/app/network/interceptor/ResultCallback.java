package app.network.interceptor;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * What every TravelApi method returns: a Retrofit call that can also hand over the cached body of
 * an earlier GET before the network answers.
 */
public interface ResultCallback<T> extends Call<T> {
    void deliverCached(boolean loadCache, Callback<T> callback);
}
