package app.scheduler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task run by {@link TaskScheduler}: onStart on the main thread first, then doInBackground on a
 * background thread, then onSuccess with its result or onFail with what it threw, on the main
 * thread. A task delivers at most once; once cancelled (its lifecycle owner destroyed, or its
 * timeout passed) it delivers nothing more.
 */
public abstract class AsyncTaskBase<T> {
    final AtomicBoolean done = new AtomicBoolean();

    public abstract T doInBackground() throws Exception;

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onFail(Throwable t) {
    }

    void runInBackground() {
        if (done.get()) {
            return;
        }
        T result;
        try {
            result = doInBackground();
        } catch (Throwable t) {
            deliverFailure(t);
            return;
        }
        TaskScheduler.postToMain(() -> {
            if (done.compareAndSet(false, true)) {
                onSuccess(result);
            }
        }, 0L);
    }

    void deliverFailure(Throwable t) {
        TaskScheduler.postToMain(() -> {
            if (done.compareAndSet(false, true)) {
                onFail(t);
            }
        }, 0L);
    }
}
