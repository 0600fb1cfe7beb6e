package app.network.interceptor;

import app.notify.NotificationHelper;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request log lines to the app log; URLs may carry device ids, so they are masked.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    public final String tag;

    public HttpLogger(String tag) {
        this.tag = tag == null ? "OkHttp" : tag;
    }

    @Override
    public void log(String message) {
        NotificationHelper.logInfoMasked(tag, message, true);
    }
}
