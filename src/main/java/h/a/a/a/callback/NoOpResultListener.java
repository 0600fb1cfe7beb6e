/*
 * Implements every ResultListener callback with an empty body, for use wherever a listener is
 * required but a Session's start, success, failure and cancel events need no handling.
 */
package h.a.a.a.callback;

import vendor.hybrid.channel.client.Result;
import vendor.hybrid.channel.client.Session;

public class NoOpResultListener implements ResultListener {
    @Override
    public void onStart(Session session) {

    }

    @Override
    public void onSuccess(Session session, Result result) {

    }

    @Override
    public void onFailure(Session session, int errCode, String errMsg) {

    }

    @Override
    public void onCancel(Session session, int errCode, String errMsg) {

    }
}
