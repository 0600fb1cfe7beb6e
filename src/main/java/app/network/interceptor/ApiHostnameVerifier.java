/*
 * Singleton hostname verifier installed on the OkHttp client. Its answer is whatever the
 * platform's default HttpsURLConnection verifier returns for the given host and session.
 */
package app.network.interceptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class ApiHostnameVerifier implements HostnameVerifier {
    public static final ApiHostnameVerifier INSTANCE = new ApiHostnameVerifier();
    private ApiHostnameVerifier() {}
    @Override public final boolean verify(String paramString, SSLSession paramSSLSession) {
        ApiClient.allowAll(paramString, paramSSLSession);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
    }
}
