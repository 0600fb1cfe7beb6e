/*
 * Lets Retrofit interface methods return ResultCallback and adds a read-through cache for GET
 * requests. get() claims those return types and yields a CacheCallAdapter, which wraps each Call
 * in a CacheCall. When loading from cache, deliverCached first replays the stored JSON as a
 * synthetic 200 response. It then enqueues the real request through CacheCallback, whose result
 * goes to saveResponse to be compared with the cached copy, stored and delivered. User callbacks
 * run on callbackExecutor, which defaults to the main thread.
 */
package app.network.interceptor;

import android.os.Handler;

import app.footprint.util.GsonUtils;
import app.footprint.util.cache.CacheStore;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Cache;
import okhttp3.Protocol;
import okhttp3.Request;
import okio.Timeout;

public final class CacheCallAdapterFactory extends CallAdapter.Factory {
    public final Executor callbackExecutor;

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory for any other return type.
        if (getRawType(returnType) != ResultCallback.class) {
            return null;
        } else {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) returnType;
                Type[] typeArguments = parameterizedType.getActualTypeArguments();
                if (typeArguments.length <= 0) {
                    throw new IllegalArgumentException("Index 0 not in range [0," + typeArguments.length + ") for " + parameterizedType);
                }
                Type callType1 = typeArguments[0];
                final Type innerType;
                // ResultCallback<? extends Foo> resolves to Foo, so the body is parsed as the
                // upper bound.
                if (callType1 instanceof WildcardType) {
                    innerType = ((WildcardType) callType1).getUpperBounds()[0];
                } else {
                    innerType = callType1;
                }
                return new CacheCallAdapter(this, innerType);
            }
        }
    }

    public CacheCallAdapterFactory(Executor callbackExecutor) {
        // Null means callbacks are posted to the main-thread Handler.
        if (callbackExecutor == null) {
            callbackExecutor = new MainThreadExecutor();
        }
        this.callbackExecutor = callbackExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        public final Handler handler = TaskScheduler.getMainHandler();

        @Override
        public void execute(Runnable r) {
            this.handler.post(r);
        }
    }

    public static final class CacheCall<T> implements ResultCallback<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;
        public final Type responseType;
        /**
         * Fixed at construction from the request method; only GET requests read or write the
         * cache.
         */
        public boolean isGet;

        public CacheCall(Executor callbackExecutor, Call<T> delegate, Type responseType) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
            this.responseType = responseType;
            isGet = "get".equalsIgnoreCase(delegate.request().method());//只对GET做缓存处理
        }

        /**
         * These static accessors let CacheCallback reach this call's executor, delegate and GET
         * flag, and route responses into saveResponse.
         */
        public static Executor executorOf(CacheCall cacheCall) {
            return cacheCall.callbackExecutor;
        }

        public static void deliverResponse(CacheCall cacheCall, Callback callback, String cacheKey, Object cacheBody, Response response) {
            cacheCall.saveResponse(callback, cacheKey, cacheBody, response);
        }

        public static Call delegateOf(CacheCall cacheCall) {
            return cacheCall.delegate;
        }

        public static boolean isGetOf(CacheCall cacheCall) {
            return cacheCall.isGet;
        }

        @Override
        public boolean isExecuted() {
            return this.delegate.isExecuted();
        }

        @Override
        public boolean isCanceled() {
            return this.delegate.isCanceled();
        }

        @Override
        public Request request() {
            return this.delegate.request();
        }

        @Override
        public Timeout timeout() {
            return this.delegate.timeout();
        }

        @Override
        public Response<T> execute() throws java.io.IOException {
            return this.delegate.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // Plain enqueue never reads the cache; only a direct deliverCached(true, ...) call
            // does.
            deliverCached(false, callback);
        }

        public void deliverCached(boolean loadCache, Callback<T> callback) {
            if (callback == null) {
                throw new NullPointerException("callback == null");
            } else {
                // The callbacks' start hook runs as the request goes out, once their fields are set.
                if (callback instanceof DataCallback) {
                    ((DataCallback<?>) callback).onStart();
                } else if (callback instanceof NoDataCallback) {
                    ((NoDataCallback) callback).onStart();
                }
                // On the cache path, reading and parsing happen on a background task, which then
                // both replays the cache and starts the network request. The callback can
                // therefore get onResponse twice, once from cache and once from the network,
                // unless the network body matches the cached one.
                if (isGet && loadCache) {
                    TaskScheduler.execute(() -> {
                        // Uses OkHttp's cache key for the request URL, so entries are per URL and
                        // ignore headers and request body.
                        String cacheKey = Cache.key(delegate.request().url());
                        T cachedResult = GsonUtils.fromJson(CacheStore.get(cacheKey), responseType);
                        T cacheBody = null;
                        if (cachedResult != null) {
                            cacheBody = GsonUtils.fromJson(CacheStore.get(cacheKey), responseType);
                            // The cached result is wrapped in a synthetic HTTP 200 response whose
                            // raw request points at a localhost URL rather than the real one, so
                            // the status alone does not tell it apart from a network result.
                            callbackExecutor.execute(() -> {
                                okhttp3.Response.Builder responseBuilder = new okhttp3.Response.Builder()
                                        .code(200)
                                        .message("OK")
                                        .protocol(Protocol.HTTP_1_1)
                                        .request(new Request.Builder().url("http://localhost/").build());
                                callback.onResponse(delegate, Response.success(cachedResult, responseBuilder.build()));
                            });
                        }
                        // Runs whether or not there was a cache hit. On a miss cacheBody stays
                        // null, so any non-null network body counts as new.
                        enqueueRequest(true, callback, cacheKey, cacheBody);
                    });
                } else {
                    enqueueRequest(false, callback, null, null);
                }
            }
        }

        @Override
        public Call<T> clone() {
            // The clone wraps a fresh delegate and recomputes isGet from it, sharing the executor
            // and body type.
            return new CacheCall<>(this.callbackExecutor, this.delegate.clone(), this.responseType);
        }

        public final void enqueueRequest(boolean loadCache, Callback<T> callback, String cacheKey, T cacheBody) {
            delegate.enqueue(new CacheCallback<>(this, callback, loadCache, cacheKey, cacheBody));
        }

        public final void saveResponse(Callback<T> callback, String cacheKey, T cacheBody, Response<T> response) {
            // Comparison and storing run on a background task; only the final callback hops to
            // callbackExecutor.
            TaskScheduler.execute(() -> {
                T body = null;
                if (response != null) {
                    body = response.body();
                }
                boolean bodyEquals = false;
                // A null body never counts as matching. Otherwise the two JSON
                // serializations are compared.
                if (body != null && body == cacheBody) {
                    bodyEquals = true;
                } else if (body != null && cacheBody != null) {
                    bodyEquals = Objects.equals(GsonUtils.getGson().toJson(body, responseType), GsonUtils.getGson().toJson(cacheBody, responseType));
                }
                // When the network body serializes to the same JSON as the replayed cache, the
                // callback is not called again, so the caller sees a single response.
                if (bodyEquals) {
                    NotificationHelper.logDebug("CacheCallAdapterFactory", "body equals cache, not need resp", false);
                    return;
                }
                // Only bodies that are BaseResponse and report canCache are written back under the
                // same URL key. Other bodies are delivered but never stored.
                if (body instanceof BaseResponse) {
                    if (((BaseResponse) body).canCache()) {
                        CacheStore.put(cacheKey, body, 259200000L);
                    }
                }

                callbackExecutor.execute(() -> callback.onResponse(delegate, response));
            });
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }
    }
}
