/*
 * Static helpers over the app's file locations: the internal data directory, the external
 * app-specific directory and shared storage, plus copy, move and delete wrappers around FileUtils.
 * Directory getters create the folder when it is missing and return the File. The delete helpers
 * all funnel into deletePath with an absolute path. Most methods read the shared appContext, so it
 * must be set first; only getAppDataDir falls back to a fixed path when it is null, and failures
 * are logged rather than thrown.
 */
package app.footprint.util;

import static app.notify.NotificationHelper.appContext;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import app.notify.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import miui.os.FileUtils;

public class AppFileUtils {
  public static final String cacheDirSuffix = File.separator + "cache";
  private static final String filesDirSuffix = File.separator + "files";
  private static final String imagesDirSuffix = File.separator + "images";

  public static void chmodInternalRootDir() {
    try {
      // 0700 is octal: read, write and execute for the owning app user only, nothing for group or
      // others.
      FileUtils.chmod(absolutePathOf(getAppDataDir()), 0700);
      NotificationHelper.logInfoMasked("FileUtils", "chmodInternalRootDir 700", false);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("FileUtils", "chmodInternalRootDir", false, e);
    }
  }

  public static void clearAllData() {
    try {
      // Empties the internal data directory but keeps the directory itself. The external part uses
      // the parent of the external cache dir, the same folder getExternalAppDir returns, and
      // deleteChildren ignores the null case.
      deleteChildren(getAppDataDir());
      File externalCacheDir = appContext.getExternalCacheDir();
      deleteChildren(externalCacheDir != null ? externalCacheDir.getParentFile() : null);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("FileUtils", "clearAllData", false, e);
    }
  }

  public static File getCacheDir() {
    File externalDir = getExternalAppDir();
    if (externalDir == null) {
      externalDir = getAppDataDir();
    }
    File dir = new File(externalDir + cacheDirSuffix);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static String readAsset(String assetPath) {
    // Reads the asset in 1 KB chunks into a string; an IOException, including a missing asset, is
    // logged and null is returned instead of text.
    try (InputStream in = appContext.getAssets().open(assetPath)) {
      StringBuilder stringBuilder = new StringBuilder();
      byte[] buffer = new byte[1024];
      int read;
      while ((read = in.read(buffer, 0, buffer.length)) > 0) {
        stringBuilder.append(new String(buffer, 0, read));
      }
      return stringBuilder.toString();

    } catch (IOException e) {
      NotificationHelper.logErrorDetailed("FileUtils", "readFromAsset", false, e);
    }
    return null;
  }

  public static File getExternalAppDir() {
    File externalCacheDir = appContext.getExternalCacheDir();
    // The parent of the external cache dir is the app's external root; null when shared storage is
    // unavailable.
    return externalCacheDir != null ? externalCacheDir.getParentFile() : null;
  }

  public static File getExternalStorageDir(String dirName) {
    // Returns null unless shared storage is mounted with read-write access; otherwise the named
    // folder under its root is created when absent.
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return null;
    }
    File dir = new File(Environment.getExternalStorageDirectory(), CommonUtils.emptyIfNull(dirName));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static String buildCachePath(String oldPath, String suffix) {
    if (TextUtils.isEmpty(oldPath)) {
      return "";
    }
    File oldFile = new File(oldPath);
    String fileName = oldFile.getName();
    // Inserts the suffix before the extension: "/a/b/photo.jpg" with "_s" becomes
    // "/a/b/photo_s.jpg", and "/a/b/photo" becomes "/a/b/photo_s".
    String[] arr = fileName.split("\\.");
    if (arr.length > 0) {
      fileName = arr[0] + suffix;
    }
    if (arr.length > 1) {
      fileName = fileName + "." + arr[1];
    }
    return oldFile.getParent() + File.separator + fileName;
  }

  public static void deleteChildren(File dir) {
    if (dir != null && dir.exists() && dir.isDirectory()) {
      for (File child : dir.listFiles()) {
        deleteFile(child);
      }
    }
  }

  public static boolean copyFile(File srcFile, File destFile) {
    return srcFile != null && destFile != null && FileUtils.copyFile(srcFile, destFile);
  }

  public static boolean deletePath(String path) {
    return FileUtils.rm(path == null ? "" : path);
  }

  public static boolean deleteFile(File file) {
    return file != null && deletePath(absolutePathOf(file));
  }

  public static boolean moveFile(File srcFile, File destFile) {
    // Copies first and deletes the source only after the copy reports success, so a failed copy
    // leaves the source in place; a failed delete still returns false although the destination
    // holds a copy.
    return srcFile != null && destFile != null && copyFile(srcFile, destFile) && deleteFile(srcFile);
  }

  public static File getDataSubDir(String dirName) {
    File dir = new File(getAppDataDir(), CommonUtils.emptyIfNull(dirName));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static String absolutePathOf(File file) {
    return file == null ? "" : file.getAbsolutePath();
  }

  public static boolean fileExists(String path) {
    return !TextUtils.isEmpty(path) && new File(path).exists();
  }

  @SuppressLint("SdCardPath")
  public static File getAppDataDir() {
    // The user's own data dir once the app is up (/data/data is the first user's only).
    return appContext != null ? appContext.getDataDir() : new File("/data/data/" + "com.miui.smarttravel");
  }

}
