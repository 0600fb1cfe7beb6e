/*
 * Reports, for each path in a fixed list of map resources, whether it can be read from the app's
 * assets, the app's files directory, and the assets folder inside the installed APK, with an MD5
 * of each readable copy. A single lazily created instance is reached through the holder class.
 * checkResources builds one text report and can echo each line to logcat. The three lookups per
 * path are independent, so a path can exist in some places and not in others.
 */
package com.baidu.mapcom;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * 检查资源文件在 assets、files 目录及 apk 中是否存在并计算 MD5
 */
public class ResourceChecker {
    /**
     * The nested holder class is loaded only when INSTANCE is first read, so the private
     * constructor runs once, on first access, and JVM class initialization yields a single
     * instance.
     */
    static class InstanceHolder {
        public static final ResourceChecker INSTANCE = new ResourceChecker();

        public static ResourceChecker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Both this method and SDKInitializer.checkResMD5 reach the same holder instance.
     */
    public static ResourceChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final String tag = "MapCom_ResCheck";
    public final String assetsDir = "assets";
    public final String separator = "/";
    /**
     * Paths are relative: they are used as-is for AssetManager, appended to the files directory
     * after a slash, and prefixed with assets/ for the APK entry name.
     */
    public List<String> resourceFiles;

    private ResourceChecker() {
        // Arrays.asList gives a fixed-size list, so add or remove on resourceFiles throws
        // UnsupportedOperationException. The field itself can still be reassigned because it is
        // public and not final.
        this.resourceFiles = Arrays.asList(
                "ver.dat",
                "libcuid.so",
                "cfg/a/mode_1/map.rs",
                "cfg/a/mode_1/map1.rs",
                "cfg/a/mode_1/reduct.rs",
                "cfg/a/mode_1/traffic.rs",
                "cfg/a/mode_1/map.sdkrs",
                "cfg/a/mode_1/map1.sdkrs",
                "cfg/a/mode_1/reduct.sdkrs",
                "cfg/a/mode_1/traffic.sdkrs",
                "cfg/a/mode_1/bus.sty",
                "cfg/a/mode_1/car.sty",
                "cfg/a/mode_1/cycle.sty",
                "cfg/a/mode_1/map.sty",
                "cfg/a/mode_1/reduct.sty",
                "cfg/a/mode_1/traffic.sty",
                "cfg/idrres/ResPackIndoorMap.rs",
                "cfg/idrres/ResPackIndoorMap.sdkrs",
                "cfg/idrres/DVIndoor.cfg",
                "cfg/idrres/baseindoormap.sty",
                "cfg/a/DVDirectory.cfg",
                "cfg/a/DVHotcity.cfg",
                "cfg/a/DVHotMap.cfg",
                "cfg/a/DVSDirectory.cfg",
                "cfg/a/DVStreet.cfg",
                "cfg/a/street.sty",
                "cfg/a/CustomIndex",
                "Icon_bus_station.png",
                "Icon_end.png",
                "Icon_line_node.png",
                "Icon_mark1.png",
                "Icon_mark2.png",
                "Icon_mark3.png",
                "Icon_mark4.png",
                "Icon_mark5.png",
                "Icon_mark6.png",
                "Icon_mark7.png",
                "Icon_mark8.png",
                "Icon_mark9.png",
                "Icon_mark10.png",
                "Icon_road_blue_arrow.png",
                "Icon_road_green_arrow.png",
                "Icon_road_nofocus.png",
                "Icon_road_red_arrow.png",
                "Icon_road_yellow_arrow.png",
                "icon_scale.9.png",
                "Icon_start.png",
                "Icon_subway_station.png",
                "Icon_walk_route.png",
                "lineDashTexture.png",
                "logo_h.png",
                "logo_l.png",
                "main_bottombtn_down.9.png",
                "main_bottombtn_up.9.png",
                "main_icon_zoomin.png",
                "main_icon_zoomin_dis.png",
                "main_icon_zoomout.png",
                "main_icon_zoomout_dis.png",
                "main_topbtn_down.9.png",
                "main_topbtn_up.9.png",
                "SDK_Default_Icon_Car.png",
                "SDK_Default_Icon_End.png",
                "SDK_Default_Icon_Passenger.png",
                "SDK_Default_Icon_Start.png",
                "SDK_Default_Route_Texture_Bule_Arrow.png",
                "SDK_Default_Traffic_Texture_Congestion.png",
                "SDK_Default_Traffic_Texture_SevereCongestion.png",
                "SDK_Default_Traffic_Texture_Slow.png",
                "SDK_Default_Traffic_Texture_Smooth.png",
                "wear_zoom_in.png",
                "wear_zoom_in_pressed.png",
                "wear_zoom_out_pressed.png",
                "wear_zoon_out.png"
        );
    }

    /**
     * Turns a digest into lowercase hex, two characters per byte. Formatter treats a Byte as
     * unsigned for %x, so -1 becomes ff and 10 becomes 0a, giving 32 characters for a 16-byte MD5.
     */
    private String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x", b));
        }

        return stringBuilder.toString();
    }

    /**
     * Produces three lines per listed path, one per location, each ending in a newline and reading
     * either Exist with the MD5 or Not Exist. When log is true, the same line also goes to Log.i
     * under the tag field.
     */
    public String checkResources(boolean log) {
        Context context = BMapManager.getContext();
        AssetManager assetManager = context.getAssets();
        StringBuilder resultBuilder = new StringBuilder();

        // Paths are checked in list order, and the report keeps that order.
        for (String file : resourceFiles) {
            InputStream inputStream = null;

            //assets
            try {
                // Any exception from opening, reading or hashing lands in the catch branch, so a
                // read failure is reported the same way as a missing asset.
                inputStream = assetManager.open(file);
                byte[] info = new byte[inputStream.available()];
                inputStream.read(info);
                String msg = file + " Assets Exist! MD5: " + toHexString(MessageDigest.getInstance("MD5").digest(info));
                if (log) {
                    Log.i(tag, msg);
                }

                resultBuilder.append(msg).append("\n");
            } catch (Exception e) {
                //asset不存在
                String msg = file + " Assets Not Exist!";
                if (log) {
                    Log.i(tag, msg);
                }

                resultBuilder.append(msg).append("\n");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        // Clearing the reference keeps the files-directory block from seeing the
                        // already-closed assets stream when its own open fails.
                        inputStream = null;
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            //files
            try {
                // Builds the absolute path as filesDir + / + relative path, so nested entries
                // under cfg need the matching subdirectories.
                inputStream = new FileInputStream(context.getFilesDir().getAbsolutePath() + separator + file);
                byte[] info = new byte[inputStream.available()];
                inputStream.read(info);
                String msg = file + " Files Exist! MD5: " + toHexString(MessageDigest.getInstance("MD5").digest(info));
                if (log) {
                    Log.i(tag, msg);
                }

                resultBuilder.append(msg).append("\n");
            } catch (Exception e) {
                //files中不存在
                String msg = file + " Files Not Exist!";
                if (log) {
                    Log.i(tag, msg);
                }

                resultBuilder.append(msg).append("\n");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            //apk中assets
            ZipFile file1 = null;
            // The APK is opened anew for every listed path and closed in the finally block below.
            try {
                file1 = new ZipFile(context.getPackageCodePath());
                // getEntry returns null when the APK has no such entry, and that case ends in the
                // catch branch as ApkInner Not Exist.
                inputStream = file1.getInputStream(file1.getEntry(assetsDir + separator + file));
                byte[] info = new byte[inputStream.available()];
                inputStream.read(info);
                String msg = file + " ApkInner Exist! MD5: " + toHexString(MessageDigest.getInstance("MD5").digest(info));
                if (log) {
                    Log.i(tag, msg);
                }

                resultBuilder.append(msg).append("\n");
            } catch (Exception e) {
                //apk中不存在
                String msg = file + " ApkInner Not Exist!";
                if (log) {
                    Log.i(tag, msg);
                }

                resultBuilder.append(msg).append("\n");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
                if (file1 != null) {
                    try {
                        file1.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

        // An empty resourceFiles list would yield an empty string.
        return resultBuilder.toString();
    }
}
