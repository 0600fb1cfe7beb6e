// Stand-in for the Amap adiu SDK's FileStorageModel (missing from the SDK copy): the file copy of the
// adiu, one entry per storage key, in the app's files directory.
package com.autonavi.adiu.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FileStorageModel {

    private static File file(Context context) {
        return new File(context.getFilesDir(), "amap_adiu");
    }

    private static Properties load(Context context) {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(file(context))) {
            props.load(in);
        } catch (IOException e) {
            // no file yet
        }
        return props;
    }

    public static String readAdiuFile(Context context, String key) {
        return load(context).getProperty(key, "");
    }

    public static synchronized void writeAdiuFile(Context context, String key, String value) {
        Properties props = load(context);
        props.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file(context))) {
            props.store(out, null);
        } catch (IOException e) {
            // the other stores still hold the value
        }
    }

    public static void clearAdiuFile(Context context) {
        file(context).delete();
    }
}
