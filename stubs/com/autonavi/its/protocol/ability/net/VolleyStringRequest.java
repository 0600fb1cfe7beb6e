// Stand-in for the Amap ITS SDK's Volley string transport (missing from the SDK copy): queues a
// BusinessStringRequest for a BaseRequest and hands the outcome back to it.
package com.autonavi.its.protocol.ability.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.RequestManager;

public class VolleyStringRequest {

    public void sendRequest(final BaseRequest req) {
        int method = "GET".equalsIgnoreCase(req.getMethod()) ? Request.Method.GET : Request.Method.POST;
        // BusinessStringRequest has already stored the body and run dealBusinessData on the
        // network thread; the listeners run on the main thread.
        BusinessStringRequest request = new BusinessStringRequest(this, method, req.getFullUrl(), response -> {
            if (req.isBusinessSuccess()) {
                req.doReqSuccess();
            } else {
                req.doReqFail(null);
            }
        }, req::netError, req);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, req.getRetryCount(),
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        if (req.getTag() != null) {
            request.setTag(req.getTag());
        }
        RequestManager.getRequestQueue().add(request);
    }
}
