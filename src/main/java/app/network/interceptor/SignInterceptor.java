package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The hook for requests to the app's own backend. Requests to other hosts pass untouched; the
 * backend's requests carry the parameters their TravelApi method gives them and nothing else.
 */
public class SignInterceptor implements Interceptor {
    public final String baseUrl;

    public SignInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
