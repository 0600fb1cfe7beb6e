/*
 * Checks both paths into UpdateTravelReceiver. A boot broadcast must queue the back update of
 * stored trips and the log arrange work in WorkManager. The dialer's secret code 284 must move the
 * cached debug logs into the shared MIUI debug_log directory on external storage. Both results
 * appear asynchronously, so each test polls with waitFor.
 */
package com.miui.smarttravel.data.backwork;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static com.miui.smarttravel.data.backwork.WorkTesting.infos;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.footprint.util.AppFileUtils;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTravelReceiverTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSchedulesTheBackUpdateAndTheLogArrange() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        TravelEntity trip = new TravelEntity("T-boot");
        trip.setTripType(2);
        trip.setTripStatus("100");
        AppDatabase.getInstance(app).getTravelDao().insertTravel(trip);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));

        // Both works must exist: the back update is found by its TravelWorker tag and the log
        // arrange by its unique name.
        waitFor("the back update and the log arrange", () -> !infos(workManager.getWorkInfosByTag("TravelWorker")).isEmpty()
                && !infos(workManager.getWorkInfosForUniqueWork("work_name_log_arrange")).isEmpty());
        // due 30 s after the boot
        assertEquals(WorkInfo.State.ENQUEUED, infos(workManager.getWorkInfosByTag("TravelWorker")).get(0).getState());
    }

    @Test
    public void secretCode284DumpsTheLogsToTheCommonDir() throws Exception {
        // The common directory sits on external storage, so that storage is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(AppFileUtils.getAppDataDir(), "cache/debug_log");
        cached.mkdirs();
        // One file with known content, so the dumped copy can be matched byte for byte below.
        Files.write(new File(cached, "app.log").toPath(), "boot log".getBytes(StandardCharsets.UTF_8));
        File common = new File(Environment.getExternalStorageDirectory(), "MIUI/debug_log/common/com.miui.smarttravel");

        // as the dialer sends it (Robolectric's manifest filters keep actions only, so it is handed over here)
        new UpdateTravelReceiver().onReceive(app,
                new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://284")));

        // Exactly one file must arrive; listFiles returns null until the common directory exists.
        waitFor("the dumped log", () -> common.listFiles() != null && common.listFiles().length == 1);
        assertEquals("boot log", new String(Files.readAllBytes(common.listFiles()[0].toPath()), StandardCharsets.UTF_8));
        // The cached log directory is empty afterwards, so the logs are moved rather than copied.
        assertEquals(0, cached.listFiles().length);
    }
}
