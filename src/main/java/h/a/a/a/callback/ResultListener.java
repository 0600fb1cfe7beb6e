/*
 * Receives Session events: a start, a success carrying a Result, and a failure or cancel, each
 * carrying an int code and a message.
 */
package h.a.a.a.callback;

import vendor.hybrid.channel.client.Result;
import vendor.hybrid.channel.client.Session;

public interface ResultListener {
    void onStart(Session session);

    void onSuccess(Session session, Result result);

    void onFailure(Session session, int code, String error);

    void onCancel(Session session, int firstStage, String error);
}
