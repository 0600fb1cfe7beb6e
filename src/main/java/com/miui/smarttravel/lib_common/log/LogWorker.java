/*
 * Moves, copies and prunes the app's debug log files from a WorkManager job, with static helpers
 * that schedule that job. doWork reads a log type from the input data: types 1 and 2 back up to
 * the dump or the common external folder, and type 3, used by the seven-day periodic job, prunes
 * the internal cache and both external folders before backing up to the dump folder. A backup
 * first moves files from the internal debug_log cache into backup_log, then copies backup_log to
 * external storage and prunes that folder. The receiver and dumpLog can route scheduling through a
 * storage permission request first.
 */
package com.miui.smarttravel.lib_common.log;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.NotificationHelper;
import app.core.travel.footprint.R;
import c.d.d.f.log.StoragePermissionCallback;
import app.footprint.util.AppFileUtils;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;

import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogWorker extends Worker {

    public static LogDumpReceiver logDumpReceiver;

    /**
     * Relative path, resolved against external storage by AppFileUtils.getExternalStorageDir
     * wherever it is used.
     */
    public static final String dumpLogDir = "/MIUI/debug_log/" + "com.miui.smarttravel" + "/dump/log";

    public static final String commonLogDir = "/MIUI/debug_log/common/" + "com.miui.smarttravel";

    /**
     * Starts with a separator so that, appended to the backup_log folder, it forms the leading
     * part of each backup file's name.
     */
    public static final String logFileSuffix = File.separator + "com.miui.smarttravel";

    public static void scheduleForLogArrange() {
        // Seven days is the repeat interval; KEEP leaves an existing periodic job with this name,
        // and its schedule, unchanged.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(LogWorker.class, 7L, TimeUnit.DAYS);
        Map<String, Object> data = new HashMap<>();
        // Type 3 selects the prune-then-backup branch; no delay flag is set, so its backup copies
        // every file regardless of size.
        data.put("data_key_log_type", 3);
        Data inputData = new Data.Builder().putAll(data).build();
        builder.setInputData(inputData);
        PeriodicWorkRequest workRequest = builder.build();
        WorkManager.getInstance(NotificationHelper.appContext).enqueueUniquePeriodicWork("work_name_log_arrange", ExistingPeriodicWorkPolicy.KEEP, workRequest);
        NotificationHelper.logInfoMasked("LogWorker", "scheduleForLogArrange", false);
    }

    public LogWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        PackageInfo mms = CommonUtils.getPackageInfo("com.android.mms");
        PackageInfo smsExtra = CommonUtils.getPackageInfo("com.miui.smsextra");
        PackageInfo assistant = CommonUtils.getPackageInfo("com.miui.personalassistant");
        // A package that is not found gives a null PackageInfo and is logged with an empty
        // version.
        NotificationHelper.logInfoMasked("LogWorker", "mmsVer:" + (mms == null ? "" : mms.versionName)
                + " smsExtraVer:" + (smsExtra == null ? "" : smsExtra.versionName)
                + " assistVer:" + (assistant == null ? "" : assistant.versionName), false);
        Data data = getInputData();
        int type = data.getInt("data_key_log_type", 0);
        // Read from the raw map, so a missing key or a non-boolean value gives false.
        boolean hasDelay = Boolean.TRUE.equals(data.getKeyValueMap().get("data_key_log_has_delay"));
        NotificationHelper.logInfoMasked("LogWorker", "doWork type " + type, false);
        switch (type) {
            case 1:
                backupLogs(dumpLogDir, hasDelay);
                break;
            case 2:
                backupLogs(commonLogDir, hasDelay);
                break;
            case 3:
                long t = SystemClock.elapsedRealtime();
                // Keeps at most 50 files directly in the internal cache folder and 50 in each of
                // its direct subfolders.
                deleteOldLogs(new File(AppFileUtils.getAppDataDir(), "/cache/debug_log"), 50);
                deleteOldLogsIn(dumpLogDir);
                deleteOldLogsIn(commonLogDir);
                NotificationHelper.logInfoMasked("LogWorker", "spent " + (SystemClock.elapsedRealtime() - t), false);
                backupLogs(dumpLogDir, hasDelay);
                break;
        }
        return ListenableWorker.Result.success();
    }

    public final void backupLogs(String externalDir, boolean hasDelay) {
        // One timestamp for the whole run; each file's name subtracts its index in milliseconds,
        // so names made in one run differ.
        long t = System.currentTimeMillis();
        File[] logFiles = listLogFiles("/cache/debug_log");
        for (int i = 0; i < logFiles.length; i++) {
            // Example: if t formats as ...:12:00:00:500, file 0 is named with :500 and file 1 with
            // :499, each followed by the fixed number and .log.
            File dest = AppFileUtils.getDataSubDir("/cache/backup_log" + logFileSuffix + "-" +
                    TimeUtils.formatTime(t - i, "yyyy-MM-dd HH:mm:ss:SSS") + "-" + 12000400 + ".log");
            AppFileUtils.moveFile(logFiles[i], dest);
        }
        // Listed again after the move, so the copy covers the files just moved and any left in
        // backup_log from earlier runs.
        logFiles = listLogFiles("/cache/backup_log");
        for (File file : logFiles) {
            // a delayed run only copies files of at least 10 KB
            if (hasDelay && file.length() < 10240L) {
                continue;
            }
            String fileName = file.getName();
            File dest = AppFileUtils.getExternalStorageDir(externalDir + File.separator + fileName);
            // Copied rather than moved, so backup_log still holds its files after the run.
            AppFileUtils.copyFile(file, dest);
            NotificationHelper.logInfoMasked("LogWorker", dest + " " + (System.currentTimeMillis() - t), true);
        }
        // Trims the external folder afterwards, keeping the 50 newest files per folder level.
        deleteOldLogsIn(externalDir);
    }

    /**
     * Asks for the storage permission group with a description string; whether and when the task
     * runs is decided by StoragePermissionCallback.
     */
    public static void requestStoragePermission(Runnable task) {
        PermissionUtils utils = PermissionUtils.of(Manifest.permission_group.STORAGE,
                NotificationHelper.appContext.getString(R.string.dynamic_perm_storage_desc_0));
        utils.callback = new StoragePermissionCallback(task);
        utils.flags = 32768;
        utils.request();
    }

    /**
     * Responds only to the dump-cached-log action, scheduling an immediate type 1 backup to the
     * dump folder behind the permission request.
     */
    public static class LogDumpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationHelper.logInfoMasked("LogWorker", "onReceive dump log", false);
            if (intent == null) {return;}
            final String action = intent.getAction();
            // TextUtils.equals accepts a null action and then simply returns false.
            if (TextUtils.equals("com.miui.core.intent.ACTION_DUMP_CACHED_LOG", action)) {
                requestStoragePermission(() -> LogWorker.arrangeLogs(false));
            }
        }
    }

    /**
     * Uses plain enqueue, not unique work, so each call adds another job. Example:
     * arrangeLogs(true) gives type 1, a 10 second delay and has_delay true, so that backup skips
     * files under 10 KB.
     */
    public static void scheduleOneTime(int type, int deltaInSeconds) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LogWorker.class).setInitialDelay(deltaInSeconds, TimeUnit.SECONDS);
        Map<String, Object> data = new HashMap<>();
        data.put("data_key_log_type", type);
        // Any positive delay marks the run as delayed; a delay of 0 copies every file.
        data.put("data_key_log_has_delay", deltaInSeconds > 0);
        Data inputData = new Data.Builder().putAll(data).build();
        builder.setInputData(inputData);
        OneTimeWorkRequest request = builder.build();
        WorkManager.getInstance(NotificationHelper.appContext).enqueue(request);
        NotificationHelper.logInfoMasked("LogWorker", "scheduleOneTime " + type + " " + deltaInSeconds, false);
    }

    /**
     * Schedules an immediate type 2 backup to the common folder, going through the storage
     * permission request only when toStore is true.
     */
    public static void dumpLog(boolean toStore) {
        Runnable task = () -> scheduleOneTime(2, 0);
        if (toStore) {
            requestStoragePermission(task);
        } else {
            task.run();
        }
    }

    public static void arrangeLogs(boolean delay) {
        scheduleOneTime(1, delay ? 10 : 0);
    }

    /**
     * Prunes the files directly in logDir, then the files in each direct subfolder, each group
     * counted separately against maxDirs; deeper levels and the folders themselves are left alone.
     */
    public final void deleteOldLogs(File logDir, int maxDirs) {
        if (logDir == null || !logDir.exists()) {return;}
        // The most recently modified files are kept.
        deleteFilesBeyond(logDir.listFiles(file -> !file.isDirectory()), maxDirs);
        File[] dirs = logDir.listFiles(File::isDirectory);
        if (dirs == null || dirs.length <= 0) {return;}
        for (File dir : dirs) {
            if (dir == null || !dir.exists()) {continue;}
            deleteFilesBeyond(dir.listFiles(File::isFile), maxDirs);
        }
    }

    public final void deleteFilesBeyond(File[] files, int max) {
        // Example: 53 files with max 50 delete the three oldest; 50 or fewer, or a null listing,
        // change nothing.
        if (files == null || files.length <= max) {return;}
        // Sorts the array in place, newest first, so every index from max onward is older than the
        // kept ones.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = max; i < files.length; i++) {
            AppFileUtils.deleteFile(files[i]);
        }
        NotificationHelper.logInfoMasked("LogWorker", "delUnnecessaryLogs " + files.length + " " + max, false);
    }

    public final void deleteOldLogsIn(String externalDir) {
        deleteOldLogs(AppFileUtils.getExternalStorageDir(externalDir), 50);
    }

    /**
     * Lists plain files in a folder under the app data directory; a missing folder gives an empty
     * array.
     */
    public final File[] listLogFiles(String relativePath) {
        File dir = new File(AppFileUtils.getAppDataDir(), relativePath);
        return dir.exists() ? dir.listFiles(File::isFile) : new File[0];
    }
}
