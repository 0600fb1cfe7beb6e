/*
 * Coordinates three preparation steps for the footprint screen: a calendar-trip upload, a history
 * sync and a map module load. start resets the shared SyncStatus and either asks for a server
 * clear first, with FootprintDeleteCallback then calling runSyncTasks, or calls runSyncTasks at
 * once. runSyncTasks marks steps already done and launches the rest. Each step callback writes its
 * outcome into status and calls checkAndNotify, which delivers one success or failure once all
 * three codes are set. If listener is null when the last step finishes, no result is delivered.
 */
package app.footprint.preprocess;

import android.content.Context;

import app.glide.options.ImageLoader;
import app.common.DeviceManager;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.notify.NotificationHelper;
import app.map.BaiduMapSoHelper;

import com.miui.smarttravel.data.DataCompatHelper;

/**
 * <p>
 * Footprint PreProcessor
 */
public class FootprintPreProcessor {

    /**
     * Shared by every run and written from the step callbacks. checkAndNotify reads it under its
     * lock, and start resets its fields at the beginning of a run.
     */
    public static final SyncStatus status = new SyncStatus();
    /**
     * Receives the final result. It is read by FootprintDeleteCallback as well as by this class.
     */
    public PreProcessListener listener;
    // Set once the result of the current run has been delivered; guarded by status.
    private boolean notified;

    private FootprintPreProcessor() {
    }

    public static FootprintPreProcessor getInstance() {
        return PreProcessorHolder.INSTANCE;
    }

    /**
     * 判断是否需要进行pre-process的处理。
     */
    public static boolean needsPreProcess() {
        boolean cleared = DataCompatHelper.isFootprintCleared();
        boolean calendarSynced = CommonUtils.isCalendarSynced();
        boolean historySynced = CommonUtils.isHistorySynced();
        boolean moduleInitialized = BaiduMapSoHelper.Holder.INSTANCE.isModuleInitialized();
        // Returns false only when the clear is recorded and all three steps are done. For example,
        // cleared with both syncs done but the module not initialized gives true.
        return !(cleared
                && calendarSynced
                && historySynced
                && moduleInitialized);
    }

    /**
     * Same test as needsPreProcess without the module check, so it can be false while
     * needsPreProcess is true.
     */
    public static boolean needsCalendarOrHistory() {
        boolean cleared = DataCompatHelper.isFootprintCleared();
        boolean calendarSynced = CommonUtils.isCalendarSynced();
        boolean historySynced = CommonUtils.isHistorySynced();
        return !(cleared
                && calendarSynced
                && historySynced);
    }

    /**
     * Gate that turns the three status codes into one callback. It waits until every code is
     * non-zero and delivers at most once per start through notified. It calls dispatch before
     * onSuccess or onFailure.
     */
    public final void checkAndNotify() {
        synchronized (status) {
            // Zero means pending; for example calendar 2, history 8 and module 0 returns here
            // without notifying.
            if (!(status.calendarSync != 0 && status.historySync != 0 && status.moduleLoad != 0)) {
                NotificationHelper.logDebugDetailed("FootprintPreProcessor", "Not all requests have been completed", false, null);
                return;
            }
            // Step callbacks that arrive after the result is out also call here, and notified
            // makes them return.
            if (notified) {
                return;
            }
            // notified stays false on this path, so a later call with a listener set can still
            // deliver.
            if (this.listener == null) {
                NotificationHelper.logWarnDetailed("FootprintPreProcessor", "Not listener", false, null);
                return;
            }
            notified = true;
            this.listener.dispatch();
            // isAllSynced needs every step to have succeeded; a single failure code takes the
            // failure branch.
            if (status.isAllSynced()) {
                PreProcessListener listener = FootprintPreProcessor.this.listener;
                // With success set, the callback is posted to the main thread, as dispatch does
                // with its display task; otherwise it runs on the current thread.
                if (listener.success) {
                    TaskScheduler.postToMain(() -> listener.onSuccess(), 0L);
                } else {
                    listener.onSuccess();
                }
            } else {
                NotificationHelper.logWarnDetailed("FootprintPreProcessor", "Some requests failed", false, null);
                PreProcessListener listener = FootprintPreProcessor.this.listener;
                if (listener.success) {
                    TaskScheduler.postToMain(() -> listener.onFailure(), 0L);
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Reads the three done flags and starts only the missing steps, each of which ends in
     * checkAndNotify. If all three are already done, the listener is served here directly and
     * checkAndNotify is never reached.
     */
    public final void runSyncTasks(Context context) {
        boolean calendarSynced = CommonUtils.isCalendarSynced();
        boolean historySynced = CommonUtils.isHistorySynced();
        boolean moduleInitialized = BaiduMapSoHelper.Holder.INSTANCE.isModuleInitialized();
        NotificationHelper.logInfoMasked("FootprintPreProcessor", "calendarSynced = " + calendarSynced + " , historySynced = " + historySynced + ",moduleLoaded = " + moduleInitialized, false);
        if (calendarSynced && historySynced && moduleInitialized) {
            //任务全部完成
            PreProcessListener listener = this.listener;
            if (listener != null) {
                listener.dispatch();
                if (listener.success) {
                    TaskScheduler.postToMain(() -> listener.onSuccess(), 0L);
                } else {
                    listener.onSuccess();
                }
            }
            return;
        }
        // Marking completed steps as successful keeps checkAndNotify from waiting for a step that
        // will never report.
        if (calendarSynced) {
            status.setCalendarSynced(true);
        } else {
            // On success the calendar-synced key is stored through both SPUtils calls. Either way
            // the outcome is written to status before checkAndNotify reads it.
            SyncResultListener tripsSyncListener = success -> {
                NotificationHelper.logInfoMasked("FootprintPreProcessor", "syncCalendarTravel success : " + success, false);
                if (success) {
                    SPUtils.putBoolean2("sp_key_footprint_calendar_synced", true);
                    SPUtils.setIntSetting(true, "sp_key_footprint_calendar_synced", 1);
                    status.setCalendarSynced(true);
                } else {
                    status.setCalendarSynced(false);
                }
                checkAndNotify();
            };
            // Chain: the server returns the first trip time to FirstTripTimeCallback, which runs
            // TripSyncTask, which uploads through CommonUtils.requestSync, and the chain ends in
            // tripsSyncListener.
            ImageLoader.getInstance().queryFirstTripTime(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())
                    .enqueue(new FirstTripTimeCallback(context, tripsSyncListener));
        }
        if (historySynced) {
            status.setHistorySynced(true);
        } else {
            // HistorySyncCallback sets the history code and calls checkAndNotify for both
            // outcomes.
            ImageLoader.getInstance().syncHistoryTravel(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())
                    .enqueue(new HistorySyncCallback(this));

        }
        if (moduleInitialized) {
            status.setModuleLoaded(true);
        } else {
            // unloadModule calls this callback before it returns, so checkAndNotify can run before
            // runSyncTasks finishes.
            ModuleLoader.ModuleLoaderHolder.INSTANCE.unloadModule(context, success -> {
                NotificationHelper.logInfoMasked("FootprintPreProcessor", "loadModule success : " + success, false);
                if (success) {
                    status.setModuleLoaded(true);
                } else {
                    status.setModuleLoaded(false);
                }
                checkAndNotify();
            });
        }
    }

    /**
     * Sets all three codes back to pending and clears notified, so this run can deliver its own
     * result even after an earlier run delivered.
     */
    public void start(Context context) {
        status.calendarSync = 0;
        status.historySync = 0;
        status.moduleLoad = 0;
        synchronized (status) {
            notified = false;
        }
        // Without a recorded clear, the sync steps wait for FootprintDeleteCallback.onSuccess, and
        // a failed clear reports failure without starting them.
        if (!DataCompatHelper.isFootprintCleared()) {
            NotificationHelper.subscribeTravelDelayed(new FootprintDeleteCallback(this, context));
        } else {
            runSyncTasks(context);
        }
    }

    /**
     * 各项状态：0 未完成，低位表示失败，高位表示成功
     */
    static class SyncStatus {

        /**
         * Each code is 0 while pending, the low bit of its pair on failure and the high bit on
         * success: calendar 1/2, history 4/8, module 16/32.
         */
        public int calendarSync;
        public int historySync;
        public int moduleLoad;

        public boolean isAllSynced() {
            NotificationHelper.logDebug("FootprintPreProcessor", "calendarSync=" + calendarSync + ",historySync=" + historySync + ",moduleLoad=" + moduleLoad, false);
            // The OR equals 42 (2|8|32) only when each code holds its success value. For example
            // 2|4|32 is 38, so the check fails. The failure bits never overlap the success bits.
            return (calendarSync | historySync | moduleLoad) == (2 | 8 | 32);
        }

        public void setCalendarSynced(boolean success) {
            calendarSync = success ? 2 : 1;
        }

        public void setHistorySynced(boolean success) {
            historySync = success ? 8 : 4;
        }

        public void setModuleLoaded(boolean success) {
            moduleLoad = success ? 32 : 16;
        }
    }

    /**
     * 预处理监听器
     */
    public static abstract class PreProcessListener {

        /**
         * Chooses delivery: true posts the display task and the result to the main thread, false
         * runs both on the calling thread.
         */
        public boolean success;

        public PreProcessListener(boolean success) {
            this.success = success;
        }

        public abstract void onSuccess();

        public abstract void onFailure();

        /**
         * Called by dispatch in place of posting FootprintDisplayTask when success is false.
         */
        public abstract void runImmediately();

        /**
         * The posted path needs a FootprintDialogCallback, because FootprintDisplayTask casts
         * to it.
         */
        public void dispatch() {
            if (success) {
                TaskScheduler.postToMain(new FootprintDisplayTask(this), 0L);
            } else {
                runImmediately();
            }
        }
    }

    private static final class PreProcessorHolder {
        /**
         * Built on the first getInstance call; class initialization creates it once.
         */
        private static final FootprintPreProcessor INSTANCE = new FootprintPreProcessor();
    }

}
