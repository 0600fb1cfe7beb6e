// Stand-in for the Baidu MapCom SDK's HttpClient (missing from the SDK copy): the HTTPS switch, the
// callback of a request and its error kinds.
package com.baidu.mapcom.http;

public class HttpClient {

    public static boolean isHttpsEnable = true;

    public enum HttpStateError {
        NETWORK_ERROR,
        NETWORK_TIMEOUT,
        SERVER_ERROR,
        INNER_ERROR
    }

    public interface ProtoResultCallback {
        void onSuccess(String result);

        void onFailed(HttpStateError error);
    }
}
