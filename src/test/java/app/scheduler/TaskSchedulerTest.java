/*
 * Checks that TaskScheduler runs an AsyncTaskBase's doInBackground off the main thread. It also
 * checks that onStart runs at once, and that the result or exception is delivered back on the main
 * thread. One task succeeds and one throws, so onSuccess and onFail are both covered.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskSchedulerTest {

    @Test
    public void taskRunsOffMainAndDeliversOnMain() throws Exception {
        List<String> calls = new ArrayList<>();
        Thread main = Thread.currentThread();
        // One-element arrays let the anonymous tasks record threads, since they cannot assign
        // local variables.
        Thread[] worker = new Thread[1];
        Thread[] deliveredOn = new Thread[2];
        TaskScheduler.executeTask(new AsyncTaskBase<String>() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public String doInBackground() {
                worker[0] = Thread.currentThread();
                return "trip-42";
            }

            @Override
            public void onSuccess(String result) {
                deliveredOn[0] = Thread.currentThread();
                calls.add("success " + result);
            }
        });
        // This task overrides no onStart, so the list receives only one "start".
        TaskScheduler.executeTask(new AsyncTaskBase<String>() {
            @Override
            public String doInBackground() {
                throw new IllegalStateException("no trip");
            }

            @Override
            public void onFail(Throwable t) {
                deliveredOn[1] = Thread.currentThread();
                calls.add("fail " + t.getMessage());
            }
        });
        // "start" is already present before the looper is idled, so onStart ran on the calling
        // thread during executeTask.
        assertEquals("start", calls.get(0));
        // The poll allows up to 200 passes of 10 ms, about 2 s, and ends once the start and both
        // outcomes (3 calls) are in. Each pass idles the main looper, because the results are
        // posted there and run only when it is idled.
        for (int i = 0; i < 200 && calls.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.contains("success trip-42"));
        assertTrue(calls.contains("fail no trip"));
        // doInBackground ran on another thread, while both callbacks came back on the test's main
        // thread.
        assertNotSame(main, worker[0]);
        assertSame(main, deliveredOn[0]);
        assertSame(main, deliveredOn[1]);
    }
}
