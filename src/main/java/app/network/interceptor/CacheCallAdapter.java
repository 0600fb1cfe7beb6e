/*
 * Retrofit adapter that turns each raw Call into a CacheCall returned as ResultCallback. It
 * carries the unwrapped body type and the factory's callback executor, so cached and network
 * results arrive on the same executor.
 */
package app.network.interceptor;

import retrofit2.Call;
import retrofit2.CallAdapter;

import java.lang.reflect.Type;

/**
 * @param <I> innerType，返回值类型
 */
public class CacheCallAdapter<I> implements CallAdapter<I, ResultCallback<I>> {

    public final CacheCallAdapterFactory factory;
    public final Type responseType;

    public CacheCallAdapter(CacheCallAdapterFactory caf, Type responseType) {
        this.factory = caf;
        this.responseType = responseType;
    }
    @Override public Type responseType() {
        return responseType;
    }
    @Override public ResultCallback<I> adapt(Call<I> call) {
        return new CacheCallAdapterFactory.CacheCall<>(
                factory.callbackExecutor,
                call,
                responseType
        );
    }
}
