/*
 * Singleton that owns the module directory under the app data dir and the callback for module
 * results. unloadModule, called from FootprintPreProcessor, deletes the directory's contents when
 * the resource apk file is present. It then initializes the map library and reports its state
 * through the given callback before returning. loadListener wraps this loader so that load events
 * reach resultCallback.
 */
package app.footprint.preprocess;

import android.content.Context;

import app.footprint.util.AppFileUtils;
import app.notify.NotificationHelper;
import app.map.BaiduMapSoHelper;

import java.io.File;

import miui.module.ModuleManager;

/**
 * <p>
 * Module Loader
 */
public class ModuleLoader {

    /**
     * Read by ModuleLoadCallback, which only logs while this is null.
     */
    public ModuleLoadResultCallback resultCallback;

    public ModuleManager.ModuleLoadListener loadListener;

    static final class ModuleLoaderHolder {
        public static final ModuleLoader INSTANCE = new ModuleLoader();
    }

    private ModuleLoader() {
        this.loadListener = new ModuleLoadCallback(this);
    }

    public final boolean hasResourceApk() {
        File resApkFile = new File(getModulesDir() + File.separator
                + "com.miui.smarttravellib.res20200302" + ".apk");
        return resApkFile.exists();
    }

    public void unloadModule(Context context, ModuleLoadResultCallback callback) {
        NotificationHelper.logDebugDetailed("ModuleLoader", "so exit", false, null);
        // The apk check runs first, so when the file is absent the directory is left untouched.
        if (hasResourceApk()) {
            String absolutePath = getModulesDir();
            File file = new File(absolutePath);
            AppFileUtils.deleteChildren(file);
        }
        BaiduMapSoHelper.init();
        // The callback runs on the calling thread, inside this call.
        callback.onResult(BaiduMapSoHelper.Holder.INSTANCE.isModuleInitialized());
    }

    public static String getModulesDir() {
        return AppFileUtils.getAppDataDir() + File.separator
                + "files" + File.separator
                + "miuisdk" + File.separator
                + "modules";
    }

    public interface ModuleLoadResultCallback {
        void onResult(boolean success);
    }

}
