/*
 * Blocks on WorkManager's query futures for the waiting conditions of the tests.
 */
package com.miui.smarttravel.data.backwork;

import androidx.work.WorkInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** WorkManager's answers inside the waiting conditions of TripTestEnv.waitFor. */
public final class WorkTesting {
    private WorkTesting() {
    }

    public static List<WorkInfo> infos(ListenableFuture<List<WorkInfo>> future) {
        try {
            // Any failure of get, interruption included, becomes an AssertionError, so lambdas
            // that cannot throw checked exceptions can call it.
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
