// Stand-in for the Baidu MapCom SDK's AsyncHttpClient (missing from the SDK copy): posts on a
// background thread and answers through the callback there. Baidu's servers can't be had: the
// infopass host (the key check's licence server) is answered by its stand-in, InfopassServer; any
// other host fails with a network error.
package com.baidu.mapcom.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mapcom-http");
        thread.setDaemon(true);
        return thread;
    });

    public void post(String url, String body, HttpClient.ProtoResultCallback callback) {
        EXECUTOR.execute(() -> {
            if (InfopassServer.serves(url)) {
                callback.onSuccess(InfopassServer.answer(body));
            } else {
                callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
            }
        });
    }
}
