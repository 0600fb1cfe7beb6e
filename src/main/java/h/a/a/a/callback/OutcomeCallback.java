/*
 * Reports a two-way outcome with no payload: onSuccess or onFail.
 */
package h.a.a.a.callback;

public interface OutcomeCallback {
    void onSuccess();

    void onFail();
}
