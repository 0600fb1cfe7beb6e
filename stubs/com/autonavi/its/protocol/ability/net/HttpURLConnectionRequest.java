// Stand-in for the Amap ITS SDK's HttpURLConnection transport (missing from the SDK copy): sendRequest
// runs a BaseRequest synchronously for RequestGetTask and RequestPostTask.
package com.autonavi.its.protocol.ability.net;

import com.autonavi.its.protocol.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpURLConnectionRequest {

    /** Returns the body after the request has handled it, or null (exception set) on a network error. */
    public String sendRequest(BaseRequest req) {
        HttpURLConnection conn = null;
        try {
            boolean post = !"GET".equalsIgnoreCase(req.getMethod());
            conn = (HttpURLConnection) new URL(req.getFullUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            for (Map.Entry<String, String> header : req.getHeader().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(req.getEncodedParams().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            String result = body.toString("UTF-8");
            req.setResponseContent(result);
            req.dealBusinessData(result);
            return result;
        } catch (IOException e) {
            req.setException(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
