/*
 * Runs one BaseRequest through HttpURLConnectionRequest.sendRequest on an AsyncTask worker thread,
 * then reports the outcome on the main thread. A null result goes to netError with the exception
 * the request recorded. Any other result lets isBusinessSuccess choose between doReqSuccess and
 * doReqFail.
 */
package com.autonavi.its.protocol.ability.net;

import android.os.AsyncTask;

import com.autonavi.its.protocol.BaseRequest;

/**
 * 功能描述:网络异步请求类
 */
class RequestGetTask extends AsyncTask<BaseRequest, Void, String> {
    private final HttpURLConnectionRequest owner;
    public BaseRequest req;

    RequestGetTask(HttpURLConnectionRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public String doInBackground(BaseRequest... arg0) {
        if (arg0 == null || arg0.length == 0) {
            return null;
        }
        // Only the first argument is sent; it is kept in the field so onPostExecute can reach it.
        req = arg0[0];
        return owner.sendRequest(req);
    }

    @Override
    public void onProgressUpdate(Void... values) {

    }

    @Override
    public void onPostExecute(String result) {
        // A null result means sendRequest produced no body, so the request's stored exception is
        // reported.
        if (result == null) {
            req.netError(req.getException());

        } else {
            // A body arrived, so the request's own business status decides which callback runs.
            if (req.isBusinessSuccess()) {
                req.doReqSuccess();
            } else {
                req.doReqFail(null);
            }
        }
    }

    @Override
    public void onCancelled() {

    }
}
