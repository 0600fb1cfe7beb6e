/*
 * Robolectric tests for the log worker. setUp mounts external storage, writes one cached log with
 * the text "trip log" into cache/debug_log under the app data dir, and empties the external dump
 * folder, so each test starts from one cached file and no dumped ones. The tests drive the worker
 * three ways: through its schedule call, through the dump broadcast receiver, and through its
 * trimming method called directly. Where the work runs off the test thread, the test polls the
 * file system with waitFor.
 */
package com.miui.smarttravel.lib_common.log;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.footprint.util.AppFileUtils;

import com.miui.smarttravel.TripTestEnv;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LogWorkerTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    private File cached;
    private File dump;

    @Before
    public void setUp() throws Exception {
        // The storage state is set before the dump path is built, so any code that checks it sees
        // external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cached = new File(AppFileUtils.getAppDataDir(), "cache/debug_log");
        cached.mkdirs();
        Files.write(new File(cached, "app.log").toPath(), "trip log".getBytes(StandardCharsets.UTF_8));
        dump = new File(Environment.getExternalStorageDirectory(), "MIUI/debug_log/com.miui.smarttravel/dump/log");
        // Deleting and then recreating the dump folder clears files left by an earlier test, so
        // the counts below start from zero.
        AppFileUtils.deletePath(dump.getPath());
        dump.mkdirs();
    }

    @Test
    public void arrangeMovesTheCachedLogsOutAndKeepsFiftyFiles() throws Exception {
        // Sixty dump files are written, ten more than the fifty that must remain after arranging.
        for (int i = 0; i < 60; i++) {
            Files.write(new File(dump, "old-" + i + ".log").toPath(), new byte[]{1});
        }

        LogWorker.scheduleForLogArrange();

        File backup = new File(AppFileUtils.getAppDataDir(), "cache/backup_log");
        // The cached folder must end up empty and cache/backup_log must hold exactly one file.
        // backup.listFiles() is null until that folder exists, so it is checked for null first.
        waitFor("the moved log", () -> cached.listFiles().length == 0 && backup.listFiles() != null && backup.listFiles().length == 1);
        waitFor("fifty logs", () -> dump.listFiles().length == 50);
    }

    @Test
    public void dumpBroadcastAsksForStorageAndCopiesTheLogs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The receiver is called directly with the dump action, as the system would deliver that
        // broadcast, after both storage permissions are granted.
        new LogWorker.LogDumpReceiver().onReceive(app, new Intent("com.miui.core.intent.ACTION_DUMP_CACHED_LOG"));

        waitFor("the dumped log", () -> dump.listFiles().length == 1);
        File copy = dump.listFiles()[0];
        // The copy's name gets the package-name prefix, but its content stays the cached "trip
        // log".
        assertTrue(copy.getName().startsWith("com.miui.smarttravel-"));
        assertEquals("trip log", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void trimmingKeepsTheNewestLogs() throws Exception {
        File old = new File(dump, "old.log");
        File fresh = new File(dump, "fresh.log");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(fresh.toPath(), new byte[]{1});
        // The old file is backdated by one hour (3,600,000 ms), so fresh is the most recently
        // modified of the two.
        old.setLastModified(System.currentTimeMillis() - 3_600_000);
        // The worker is built by hand with empty input data and a direct executor (Runnable::run).
        // It exists only to call deleteFilesBeyond, and nothing is scheduled.
        LogWorker worker = new LogWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), null, 0, Runnable::run, null, null, null, null));

        // With a limit of 1 and two files, only the newest one, fresh, may remain.
        worker.deleteFilesBeyond(new File[]{old, fresh}, 1);

        assertTrue("the newest log is kept", fresh.exists());
        assertFalse("the older log is deleted", old.exists());
    }
}
