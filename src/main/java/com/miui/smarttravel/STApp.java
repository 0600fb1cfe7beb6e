/*
 * Application class whose lifecycle work runs in the inner AppLifecycle delegate returned by
 * createApplicationDelegate. On create, the delegate stores the application in the static context
 * fields and registers two activity lifecycle callbacks. Only if privacy consent is already
 * recorded, it calls initServices, passing whether this is the main process; that is decided by
 * comparing the package name with getProcessName. initServices starts the consent-gated work
 * through updatePlatformConfig, the device-id calls and the scheduled workers. exitProcess deletes
 * app data before killing the process, and the memory callbacks shrink the Glide and CacheStore
 * caches.
 */
package com.miui.smarttravel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import app.common.DeviceManager;
import app.glide.options.ImageLoader;
import app.lifecycle.ActivityLogger;
import app.notify.NotificationHelper;
import c.d.d.f.cache.StickyEventBus;
import app.scheduler.TaskScheduler;
import app.footprint.util.AppFileUtils;
import app.footprint.util.cache.CacheStore;

import com.miui.smarttravel.common.bus.event.ActivityLifeEvent;
import com.miui.smarttravel.data.DataCompatHelper;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.hapapp.HapAppHelper;
import com.miui.smarttravel.lib_common.log.LogWorker;
import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;
import com.bumptech.glide.Glide;
import com.xiaomi.stat.MiStat;

import external.app.ApplicationDelegate;
import external.app.DelegateApplication;

import java.util.List;

public class STApp extends DelegateApplication {

    /**
     * Set in AppLifecycle.onCreate; getProcessName relies on it only below API 28. The other
     * names are the ones other classes read the same application under.
     */
    public static Context appContext;
    public static Context sContext;
    public static Context sAppContext;
    public static Context d;
    public static STApp instance;
    public static STApp sInstance;
    public static boolean isInitialized;
    public static boolean logDumpReceiverRegistered;

    /**
     * From API 28 the platform call answers directly; below it, the running-process list is
     * scanned for the entry whose pid equals this process's pid. It returns "" when the
     * ActivityManager is missing, the list is null or empty, no entry matches, or anything throws
     * (for example appContext not yet set). Callers comparing the result with the package name
     * therefore treat every failure as a non-main process.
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
     * Posts an ActivityLifeEvent(true) to the sticky bus; when post reports false, the process
     * ends through exitProcess, which also deletes all app data.
     */
    public static void exitIfLifeEventRejected() {
        if (!StickyEventBus.Holder.INSTANCE.post(new ActivityLifeEvent(true))) {
            exitProcess();
        }
    }

    /**
     * The same runnable serves both process kinds. The main process gets a fresh thread and
     * prepares a Looper on it first; a thread that already has a Looper would throw on a second
     * prepare. Other processes run the runnable on the scheduler's background path instead.
     */
    public static void updatePlatformConfig(boolean isMainProcess) {
        Runnable consumer = () -> {
            if (isMainProcess) {
                Looper.prepare();
            }
            // Statistics are initialized once, and only after the user has accepted.
            if (!NotificationHelper.statEnabled && NotificationHelper.isPrivacyAgreed()) {
                try {
                    MiStat.initialize(appContext, "YOUR_MISTAT_APP_ID", "YOUR_MISTAT_APP_KEY", true, "app_channel");
                    MiStat.setCustomPrivacyState(true);
                    MiStat.setStatisticEnabled(true);
                    MiStat.setNetworkAccessEnabled(true);
                    MiStat.setUploadNetworkType(31);
                    MiStat.setExceptionCatcherEnabled(true);
                    MiStat.setDebugModeEnabled(false);
                    // statEnabled turns true only after every MiStat call above succeeded; if one
                    // throws, it stays false and the next call tries the whole setup again.
                    NotificationHelper.statEnabled = true;
                    NotificationHelper.logInfo("StatsHelper", "init done", false);
                } catch (Exception e) {
                    NotificationHelper.logInfo("StatsHelper", "init error", false, e);
                }
            } else {
                // Also reached when consent is missing, so the log shows the current statEnabled
                // value in both cases.
                NotificationHelper.logWarn("StatsHelper", "init return " + NotificationHelper.statEnabled, false);
            }
            // The push id sync is queued whatever happened with statistics.
            TaskScheduler.execute(NotificationHelper::syncMiPushRegId);
            if (isMainProcess) {
                HapAppHelper.getInstance().updatePlatformConfig();
            } else {
                HapAppHelper.getInstance().init();
                DataCompatHelper.syncClearStatus();
            }
        };
        if (isMainProcess) {
            TaskScheduler.runOnNewThread(consumer);
        } else {
            TaskScheduler.runInBackground(consumer);
        }
    }

    /**
     * Deletes app data first, then kills this pid; System.exit(0) is a second way to end the
     * process.
     */
    public static void exitProcess() {
        AppFileUtils.clearAllData();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Starts what needs the user's consent: statistics, push and the quick card (through
     * updatePlatformConfig), the device ids and their upload, the background trip sync and the
     * log upkeep.
     */
    public static void initServices(boolean isMainProcess) {
        updatePlatformConfig(isMainProcess);
        // The listener is installed before refreshDeviceIds is queued. When called, it sends the
        // SHA-256 and MD5 device ids through the API from ImageLoader.getApi(true) and hands the
        // call's outcome to the supplied callback.
        DeviceManager.uploadListener = callback -> ImageLoader.getApi(true)
                .updateDeviceId(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())
                .enqueue(callback);
        TaskScheduler.execute(DeviceManager::refreshDeviceIds);
        TravelWorker.scheduleIfStale();
        LogWorker.scheduleForLogArrange();
    }

    @Override
    public AppLifecycle createApplicationDelegate() {
        return new AppLifecycle();
    }

    /**
     * Receives the application's lifecycle callbacks; `application` is the owning application,
     * whose super implementations are called explicitly.
     */
    public class AppLifecycle extends ApplicationDelegate {

        @Override
        public void onCreate() {
            // Every static alias is set before anything reads appContext, such as getProcessName
            // below API 28 or MiStat.initialize in updatePlatformConfig.
            appContext = sContext = sAppContext = d = STApp.this;
            instance = sInstance = STApp.this;
            NotificationHelper.appContext = STApp.this;
            STApp.this.registerActivityLifecycleCallbacks(new ActivityLogger(this));
            STApp.this.registerActivityLifecycleCallbacks(PermissionUtils.TRACKER);
            // Without consent nothing starts; BaseActivity calls initServices once it is given.
            if (NotificationHelper.isPrivacyAgreed()) {
                // Main process when the process name equals the package name; a failed lookup
                // yields "" and counts as a secondary process.
                initServices(getPackageName().equals(getProcessName()));
            }
        }

        @Override
        public void onLowMemory() {
            // The framework handler runs first, then the whole CacheStore cache is evicted.
            application.superOnLowMemory();
            NotificationHelper.logWarn("STApp", "onLowMemory", false);
            CacheStore.CacheStoreHolder.INSTANCE.cache.evictAll();
        }

        @Override
        public void onTrimMemory(int level) {
            application.superOnTrimMemory(level);
            NotificationHelper.logWarn("STApp", "onTrimMemory " + level, false);
            // Glide trims by level; at 20 (ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) or any
            // higher level, its memory cache is also cleared completely.
            Glide.get(this).trimMemory(level);
            if (level >= 20) {
                Glide.get(this).clearMemory();
            }
        }

        @Override
        public void attachBaseContext(Context base) {
            // The internal root directory permissions are changed before the base context is
            // attached.
            AppFileUtils.chmodInternalRootDir();
            super.attachBaseContext(base);
        }
    }
}
