package com.miui.smarttravel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import app.notify.NotificationHelper;
import c.d.d.f.cache.StickyEventBus;
import app.scheduler.TaskScheduler;
import app.footprint.util.AppFileUtils;
import app.footprint.util.cache.CacheStore2;

import com.miui.smarttravel.common.bus.event.ActivityLifeEvent;
import com.miui.smarttravel.data.DataCompatHelper;
import com.miui.smarttravel.hapapp.HapAppHelper;
import com.xiaomi.stat.MiStat;

import external.app.ApplicationDelegate;
import external.app.DelegateApplication;
import media.cache.ImageMemoryCache;

import java.util.List;

public class STApp extends DelegateApplication {

    /**
     * Set from outside this file; getProcessName relies on it only below API 28.
     */
    public static Context appContext;
    public static boolean isInitialized;

    /**
     * Returns the current process name, or "" when it can't be found. Below API 28 it scans the
     * running processes for this pid, and any exception, including a null appContext, also gives
     * "".
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try {
            ActivityManager am = (ActivityManager) STApp.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null && processes.size() != 0) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    if (processInfo.pid == pid && processInfo.processName != null) {
                        return processInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Posts an ActivityLifeEvent(true); if the bus rejects it, the app wipes its data and kills
     * its own process.
     */
    public static void exitIfLifeEventRejected() {
        if (!StickyEventBus.Holder.INSTANCE.post(new ActivityLifeEvent(true))) {
            exit();
        }
    }

    /**
     * The main process runs this on a new thread, other processes on the background pool. The main
     * process then refreshes the HapApp config, while other processes initialize it and migrate
     * old data.
     */
    public static void updatePlatformConfig(boolean isMainProcess) {
        Runnable consumer = () -> {
            if (isMainProcess) {
                // Only the fresh thread from runOnNewThread prepares a Looper; it has none yet, so
                // prepare cannot find one already set. Pool threads skip this.
                Looper.prepare();
            }
            // Statistics are initialized once, and only after the user has accepted.
            if (!NotificationHelper.statInitialized && NotificationHelper.isUserAccepted()) {
                try {
                    MiStat.initialize(appContext, "YOUR_MISTAT_APP_ID", "YOUR_MISTAT_APP_KEY", true, "app_channel");
                    MiStat.setCustomPrivacyState(true);
                    MiStat.setStatisticEnabled(true);
                    MiStat.setNetworkAccessEnabled(true);
                    MiStat.setUploadNetworkType(31);
                    MiStat.setExceptionCatcherEnabled(true);
                    MiStat.setDebugModeEnabled(false);
                    // Set only after every call above succeeded; an exception leaves it false, so
                    // a later call tries again.
                    NotificationHelper.statInitialized = true;
                    NotificationHelper.logInfo("StatsHelper", "init done", false);
                } catch (Exception e) {
                    NotificationHelper.logInfo("StatsHelper", "init error", false, e);
                }
            } else {
                NotificationHelper.logWarn("StatsHelper", "init return " + NotificationHelper.statInitialized, false);
            }
            TaskScheduler.execute(NotificationHelper::syncPushRegId);
            if (isMainProcess) {
                HapAppHelper.getInstance().updatePlatformConfig();
            } else {
                HapAppHelper.getInstance().init();
                DataCompatHelper.compatOldData();
            }
        };
        if (isMainProcess) {
            TaskScheduler.runOnNewThread(consumer);
        } else {
            TaskScheduler.runInBackground(consumer);
        }
    }

    /**
     * Data is cleared before the process is killed. System.exit runs only if killProcess returns.
     */
    public static void exit() {
        AppFileUtils.clearAllData();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public AppLifecycle createApplicationDelegate() {
        return new AppLifecycle();
    }

    public class AppLifecycle extends ApplicationDelegate {

        @Override
        public void onLowMemory() {
            application.superOnLowMemory();
            NotificationHelper.logWarn("STApp", "onLowMemory", false);
            CacheStore2.CacheStoreHolder.INSTANCE.cache.evictAll();
        }

        @Override
        public void onTrimMemory(int level) {
            application.superOnTrimMemory(level);
            NotificationHelper.logWarn("STApp", "onTrimMemory " + level, false);
            ImageMemoryCache.get(this).trimMemory(level);
            // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN; at that level and above the image
            // cache is cleared completely after trimming.
            if (level >= 20) {
                ImageMemoryCache.get(this).clearMemory();
            }
        }

        @Override
        public void attachBaseContext(Context base) {
            // Runs before the base context is attached, so it must not depend on this
            // application's context.
            AppFileUtils.chmodInternalRootDir();
            super.attachBaseContext(base);
        }
    }
}
