/*
 * Key-value storage with two back ends: an app-private SharedPreferences instance, encrypted when
 * possible, and Settings.Global when WRITE_SECURE_SETTINGS is granted. The static initializer
 * opens the encrypted store, moves entries from the older plain file into it, and sets
 * useGlobalSettings, so all of it depends on appContext being set before the class loads. The
 * *Setting methods and their global aliases route by that flag, while the get, put and remove
 * methods always use prefs.
 */
package app.footprint.util;

import static app.notify.NotificationHelper.appContext;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

public class SPUtils {
  /**
   * Prepended to every key the *Setting methods write to prefs; for Settings.Global it is added
   * only when usePrefix is true.
   */
  public static final String keyPrefix = "com.miui.smarttravel" + "_";
  /**
   * Either the encrypted store or, if creating it fails, the plain "smart_travel_sp" file; every
   * local read and write goes through this one instance.
   */
  public static SharedPreferences prefs;
  public static boolean useGlobalSettings;
  static {
    try {
      // Keys are encrypted deterministically with AES-SIV so lookup by name still works, and
      // values with AES-GCM under a master key held in the Android Keystore.
      prefs = EncryptedSharedPreferences.create(
              "secret_smart_travel_sp",
              MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
              appContext,
              EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
              EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
      );
      // Runs only after prefs is assigned, because the migration writes into it. When creation
      // fails it is skipped, and the fallback opens the old plain file directly, so its data stays
      // readable.
      migrateOldPrefs();
    } catch (GeneralSecurityException | IOException e) {
      NotificationHelper.logErrorDetailed("SPUtils", "fallback", false, e);
      prefs = appContext.getSharedPreferences("smart_travel_sp", Context.MODE_PRIVATE);
    }
    // Evaluated once here; nothing in this class updates it afterwards.
    useGlobalSettings = PermissionUtils.areGranted(new String[]{"android.permission.WRITE_SECURE_SETTINGS"});
    NotificationHelper.logInfoMasked("SPUtils", "global granted " + useGlobalSettings, false);
  }
  public static int getIntSetting(boolean usePrefix, String key, int defaultValue) {
    // usePrefix affects only the global key, and the local branch always prefixes: key "x" with
    // usePrefix false reads global "x" but local keyPrefix + "x".
    return useGlobalSettings ? Settings.Global.getInt(
            appContext.getContentResolver(),
            (usePrefix ? keyPrefix : "") + key,
            defaultValue
    ) : getInt(keyPrefix + key, defaultValue);
  }

  public static boolean getGlobalBoolean(String key, boolean defaultValue) {
    // Booleans are stored as 1 and 0, so any stored value other than 1 reads as false.
    return getIntSetting(true, key, defaultValue? 1:0) == 1;
  }

  public static void setIntSetting(boolean usePrefix, String key, int value) {
    if (useGlobalSettings) {
      // Exceptions, such as a missing permission, are swallowed, so a failed global write leaves
      // the old value without notice.
      try {
        Settings.Global.putInt(appContext.getContentResolver(), (usePrefix ? keyPrefix : "") + key, value);
      } catch (Exception ignored) {
      }
    } else {
      putInt2(keyPrefix + key, value);
    }
  }

  public static void migrateOldPrefs() {
    // The version marker lives in the new store, so a completed migration is not repeated.
    int currentVersion = getInt("sp_key_current_version", 0);
    if (currentVersion < 1) {
      String oldSpPath = AppFileUtils.getAppDataDir() + "/shared_prefs/smart_travel_sp.xml";
      // When the old file is missing or empty the marker is not written, so this check runs again
      // each time the class loads.
      if (!AppFileUtils.fileExists(oldSpPath)) {
        NotificationHelper.logWarn("SPUtils", "oldSp not exist", false);
        return;
      }
      SharedPreferences oldSp = appContext.getSharedPreferences("smart_travel_sp", Context.MODE_PRIVATE);
      Map<String, ?> oldData = oldSp.getAll();
      if (oldData.size() > 0) {
        SharedPreferences.Editor editor = prefs.edit();
        // Only String, Boolean, Integer and Long values are copied; entries of other types are not
        // carried over.
        for (Map.Entry<String, ?> entry : oldData.entrySet()) {
          String key = entry.getKey();
          Object value = entry.getValue();
          if (value instanceof String) {
            editor.putString(key, (String) value);
          } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
          } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
          } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
          }
        }
        // The marker is in the same batch as the copied entries, so they are applied together, and
        // the old file is deleted only after that batch is queued.
        editor.putInt("sp_key_current_version", 1);
        editor.apply();
        AppFileUtils.deletePath(oldSpPath);
        NotificationHelper.logInfoMasked("SPUtils", "migration done", false);
      } else {
        NotificationHelper.logWarn("SPUtils", "oldSp size 0", false);
      }
    }
  }

  public static void removeSetting(boolean usePrefix, String key) {
    if (useGlobalSettings) {
      try {
        // Writing null removes the global value; locally, putString with null removes the key, so
        // both branches delete rather than store text.
        Settings.Global.putString(appContext.getContentResolver(), (usePrefix ? keyPrefix : "") + key, null);
      } catch (Exception ignored) {
      }
    } else {
      putString2(keyPrefix + key, null);
    }
  }

  public static int getInt(String key, int defaultValue) {
    return prefs.getInt(key, defaultValue);
  }

  public static long getLong(String key, long defaultValue) {
    return prefs.getLong(key, defaultValue);
  }
  public static String getString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public static boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

  public static int getInt(String key) {
    return getInt(key, 0);
  }

  public static void putInt2(String key, int value) {
    prefs.edit().putInt(key, value).apply();
  }

  public static void putLong2(String key, long value) {
    prefs.edit().putLong(key, value).apply();
  }

  public static void putString2(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public static long getLong(String key) {
    return getLong(key, 0L);
  }

  public static void putBoolean2(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  public static void removeKey(String key) {
    prefs.edit().remove(key).apply();
  }

  // The names other classes use for the members above: the local preferences, and the global
  // settings (Settings.Global when granted) with keyPrefix.

  public static boolean getLocalBoolean(String key, boolean defaultValue) {
    return getBoolean(key, defaultValue);
  }

  public static void putBoolean(String key, boolean value) {
    putBoolean2(key, value);
  }

  public static void putInt(String key, int value) {
    putInt2(key, value);
  }

  public static void putLong(String key, long value) {
    putLong2(key, value);
  }

  public static int readInt(String key) {
    return getInt(key);
  }

  public static long getRawLong(String key, long defaultValue) {
    return getLong(key, defaultValue);
  }

  public static void remove(String key) {
    removeKey(key);
  }

  public static boolean isGlobalSet(String key) {
    return getGlobalBoolean(key, false);
  }

  public static void putGlobalInt(boolean usePrefix, String key, int value) {
    setIntSetting(usePrefix, key, value);
  }

  /**
   * Takes an int and stores it unchanged, exactly like putGlobalInt.
   */
  public static void setGlobalBoolean(boolean usePrefix, String key, int value) {
    setIntSetting(usePrefix, key, value);
  }

  public static void removeGlobal(boolean usePrefix, String key) {
    removeSetting(usePrefix, key);
  }
}
