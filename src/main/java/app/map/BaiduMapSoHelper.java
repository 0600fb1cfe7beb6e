/*
 * Starts the Baidu map SDK, but only after the user has agreed to the privacy terms, and supplies
 * the path of a map style file. The static init method and isModuleInitialized share one static
 * flag. A successful init is therefore never repeated, while a refused or failed attempt leaves
 * the flag false so a later call tries again. The style lookup picks a dark or light JSON name
 * from the current display mode. It copies that asset into the app's files directory when no file
 * is there yet, and returns the path either way.
 */
package app.map;

import android.content.Context;

import com.baidu.mapcom.SDKInitializer;
import com.miui.smarttravel.STApp;

import app.footprint.util.AppFileUtils;
import app.footprint.util.CommonUtils;
import app.notify.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BaiduMapSoHelper {

    private BaiduMapSoHelper() {
    }

    public static final class Holder {
        public static final BaiduMapSoHelper INSTANCE = new BaiduMapSoHelper();
    }

    /**
     * Set to true only after SDKInitializer.initialize returns without throwing, so a thrown
     * exception leaves it false.
     */
    public static boolean initialized;

    public boolean isModuleInitialized() {
        return initialized;
    }

    public static void init() {
        if (!initialized && NotificationHelper.isPrivacyAgreed()) {
            try {
                SDKInitializer.initialize(STApp.appContext.getApplicationContext(), "YOUR_BAIDU_MAP_API_KEY");
                initialized = true;
                NotificationHelper.logInfoMasked("BDMapSoHelper", "init done", false);
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("BDMapSoHelper", "init error", false, e);
            }

        } else {
            NotificationHelper.logWarn("BDMapSoHelper", "init return " + initialized, false);
        }
    }

    public String getCustomStylePath(Context context) {
        String configFileName = CommonUtils.isDarkMode() ? "custom_map_config_dark.json" : "custom_map_config_light.json";
        String filesDir = AppFileUtils.getAppDataDir() + File.separator + "files";
        File targetFile = new File(filesDir + File.separator + configFileName);
        // Copy the style file out of the assets on first use
        if (!targetFile.exists()) {
            try (InputStream inputStream = context.getAssets().open("mapConfig" + File.separator + configFileName);
                    FileOutputStream fout = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                fout.write(buffer);
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("BDMapSoHelper", "getCustomStyleFilePath fail", false, e);
            }
        }
        // The path is returned even when the copy above failed, so callers may get a path to a
        // file that does not exist.
        return filesDir + File.separator + configFileName;
    }
}
