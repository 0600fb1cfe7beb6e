// Stand-in for the Amap adiu SDK's ThreadExecutor (missing from the SDK copy): one background thread
// for the SDK's delayed tasks.
package com.autonavi.adiu.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "amap-sdk");
        thread.setDaemon(true);
        return thread;
    });

    public static void postDelayed(Runnable task, long delayMillis) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
