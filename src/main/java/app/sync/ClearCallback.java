/*
 * Lifecycle hooks for a clear operation: start, failure with its cause, and success.
 */
package app.sync;

public interface ClearCallback {

    void onStart();

    void onFail(Throwable th);

    void onSuccess();
}
