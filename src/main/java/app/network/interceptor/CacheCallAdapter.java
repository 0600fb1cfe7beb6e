package app.network.interceptor;

import i.d_2;
import i.e_2;

import java.lang.reflect.Type;

/**
 * @param <I> innerType，返回值类型
 */
public class CacheCallAdapter<I> implements e_2<I, ResultCallback<I>> {

    public final CacheCallAdapterFactory factory;
    public final Type responseType;

    public CacheCallAdapter(CacheCallAdapterFactory caf, Type responseType) {
        this.factory = caf;
        this.responseType = responseType;
    }
    @Override public Type a() {
        return responseType;
    }
    /**
     * Wraps each call so callbacks run on the factory's executor; GET caching follows CacheCall's
     * rules.
     */
    @Override public ResultCallback<I> a(d_2<I> call) {
        return new CacheCallAdapterFactory.CacheCall<>(
                factory.callbackExecutor,
                call,
                responseType
        );
    }
}
