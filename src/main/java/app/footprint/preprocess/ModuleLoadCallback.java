/*
 * Listener that ModuleLoader creates for itself. It turns module load events into a call on the
 * loader's resultCallback. On success it initializes the map library and reports whether that
 * library is initialized, so a loaded module can still report false. On failure it reports false,
 * and a null resultCallback is only logged.
 */
package app.footprint.preprocess;

import app.scheduler.TaskScheduler;
import app.notify.NotificationHelper;
import app.map.BaiduMapSoHelper;

import miui.module.ModuleManager;

public class ModuleLoadCallback implements ModuleManager.ModuleLoadListener {

    public final ModuleLoader loader;

    public ModuleLoadCallback(ModuleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess(String moduleName, String appVersion) {
        NotificationHelper.logInfoMasked("ModuleLoader", "load module success ", false);
        BaiduMapSoHelper.init();
        if (loader.resultCallback == null) {
            NotificationHelper.logWarn("ModuleLoader", "onLoadSuccess() : listener is null", false);
            return;
        }
        boolean result = BaiduMapSoHelper.Holder.INSTANCE.isModuleInitialized();
        // On the main thread the result is delivered at once; from another thread it goes through
        // postToMain.
        if (TaskScheduler.isMainThread()) {
            loader.resultCallback.onResult(result);
        } else {
            // result is computed before posting, so the posted call reports the initialization
            // state at load time.
            TaskScheduler.postToMain(() -> loader.resultCallback.onResult(result), 0L);
        }
    }

    @Override
    public void onLoadFail(String moduleName, int errorCode) {
        NotificationHelper.logError("ModuleLoader", "load module fail " + errorCode);
        if (loader.resultCallback == null) {
            NotificationHelper.logWarn("ModuleLoader", "onLoadFail() : listener is null", false);
            return;
        }
        if (TaskScheduler.isMainThread()) {
            loader.resultCallback.onResult(false);
        } else {
            TaskScheduler.postToMain(() -> loader.resultCallback.onResult(false), 0L);
        }
    }

    @Override
    public void onLoadFinish() {

    }
}
