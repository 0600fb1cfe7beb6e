package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's threads: a background pool for work and tasks, a pool for network callbacks, and the
 * main thread's handler. The background-run names the callers use (enqueue, execute, execute2,
 * executeAsync, executeBackground, runInBackground) all hand the work to the background pool.
 */
public final class TaskScheduler {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService TASK_EXECUTOR = newPool("st-task", 4);
    private static final ExecutorService NETWORK_EXECUTOR = newPool("st-net", 2);

    private TaskScheduler() {
    }

    private static ExecutorService newPool(String name, int size) {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), r -> {
                    Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static Executor getNetworkExecutor() {
        return NETWORK_EXECUTOR;
    }

    public static Executor getTaskExecutor() {
        return TASK_EXECUTOR;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void enqueue(Runnable r) {
        TASK_EXECUTOR.execute(r);
    }

    public static void enqueue(AsyncTaskBase<?> task) {
        executeTask(task);
    }

    public static void execute(Runnable r) {
        enqueue(r);
    }

    public static void execute(AsyncTaskBase<?> task) {
        executeTask(task);
    }

    public static void execute2(Runnable r) {
        enqueue(r);
    }

    public static void executeAsync(Runnable r) {
        enqueue(r);
    }

    public static void executeBackground(Runnable r) {
        enqueue(r);
    }

    public static void runInBackground(Runnable r) {
        enqueue(r);
    }

    /** Runs on a thread of its own, which may prepare a Looper. */
    public static void runOnNewThread(Runnable r) {
        new Thread(r, "st-new").start();
    }

    /** Runs on the caller's thread. */
    public static void runSync(Runnable r) {
        r.run();
    }

    public static void postToMain(Runnable r, long delayMs) {
        MAIN_HANDLER.postDelayed(r, delayMs);
    }

    public static void scheduleDelayed(Runnable r, long delayMs) {
        MAIN_HANDLER.postDelayed(() -> enqueue(r), delayMs);
    }

    /** Drops a runnable posted to the main thread that has not run yet. */
    public static void removeTask(Runnable r) {
        MAIN_HANDLER.removeCallbacks(r);
    }

    /** onStart on the main thread, then doInBackground on the pool. */
    public static void executeTask(AsyncTaskBase<?> task) {
        Runnable start = () -> {
            task.onStart();
            TASK_EXECUTOR.execute(task::runInBackground);
        };
        if (isMainThread()) {
            start.run();
        } else {
            MAIN_HANDLER.post(start);
        }
    }

    /** Like executeTask; a task still running after timeoutMs fails with a TimeoutException. */
    public static void executeWithTimeout(long timeoutMs, AsyncTaskBase<?> task) {
        executeTask(task);
        postToMain(() -> task.deliverFailure(new TimeoutException("task timed out after " + timeoutMs + " ms")), timeoutMs);
    }

    /** Runs the task (always off the main thread); nothing is delivered after the owner is destroyed. */
    public static void bindLifecycleDefault(LifecycleOwner owner, boolean background, AsyncTaskBase<?> task) {
        cancelOnDestroy(owner, task.done);
        executeTask(task);
    }

    /** Runs the runnable on the background pool or the main thread, unless the owner is destroyed. */
    public static void bindLifecycleDefault(LifecycleOwner owner, boolean background, Runnable r) {
        bindLifecycleDelayed(owner, background, r, 0L);
    }

    /** Runs the runnable after delayMs, unless the owner is destroyed by then. */
    public static void bindLifecycleDelayed(LifecycleOwner owner, boolean background, Runnable r, long delayMs) {
        AtomicBoolean destroyed = new AtomicBoolean();
        LifecycleEventObserver observer = cancelOnDestroy(owner, destroyed);
        postToMain(() -> {
            if (observer != null) {
                owner.getLifecycle().removeObserver(observer);
            }
            if (destroyed.get()) {
                return;
            }
            if (background) {
                enqueue(r);
            } else {
                r.run();
            }
        }, delayMs);
    }

    private static LifecycleEventObserver cancelOnDestroy(LifecycleOwner owner, AtomicBoolean cancelled) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            cancelled.set(true);
            return null;
        }
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY || cancelled.get()) {
                    source.getLifecycle().removeObserver(this);
                    cancelled.set(true);
                }
            }
        };
        owner.getLifecycle().addObserver(observer);
        return observer;
    }
}
