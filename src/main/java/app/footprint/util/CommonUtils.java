/*
 * Static helpers for the travel and footprint screens. They cover consent and sync flags kept both
 * in local preferences and in a global settings store, version and package checks, text
 * truncation, colouring and encoding, hashing, dialogs, toasts and touch animations, and an
 * alarm-clock reminder. The reminder runs through showAlarmNotification, which gates on
 * isAlarmTimeValid and checkSystemAlarm and then posts notification 4. setSystemAlarm later stores
 * the sp_key_alarm_clock_setted flag that makes checkSystemAlarm return false, and it cancels that
 * same notification. Static state is shared between calls: miuiVersion caches the parsed version,
 * isSpecialLocale stays null until updateSpecialLocale runs, and colorCache must be assigned
 * elsewhere before applyPaletteColors is used. The members at the end only delegate to the helpers
 * above under other names.
 */
package app.footprint.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.ActionDispatcher;

import c.d.d.c.notification.TravelNotifier;
import app.notify.NotificationHelper;
import app.travel.repo.AlarmClockRepo;
import app.travel.repo.TravelRepository;
import app.common.DeviceManager;
import app.footprint.Constants;
import app.font.ThreeIntCallback;
import app.scheduler.TaskScheduler;
import app.network.interceptor.ApiClient;
import app.footprint.preprocess.SyncResultListener;
import app.footprint.preprocess.TripUploadCallback;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miui.os.SystemProperties;

import miuix.animation.Folme;
import miuix.animation.ITouchStyle;
import miuix.animation.base.AnimConfig;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import android.util.LruCache;

import org.json.JSONArray;

public class CommonUtils {
    /**
     * Cached result of getMiuiVersion; 0 means not yet parsed, or that parsing failed, so the next
     * call tries again.
     */
    public static int miuiVersion;
    public static boolean requesting;
    /**
     * Read by applyPaletteColors without a null check, so it must be assigned before that method
     * runs.
     */
    public static LruCache<String, int[]> colorCache;
    public static boolean sFlag;
    /**
     * Null until updateSpecialLocale has run; after that, true when the configured locale equals
     * one of three Constants values.
     */
    public static Boolean isSpecialLocale;
    public static Boolean webViewInstalled;

    /**
     * Uploads the single batch at position index, which must be a JSONArray or the cast throws
     * ClassCastException. Both device id hashes are sent with it. The call is asynchronous:
     * enqueue returns at once, and the reply reaches a TripUploadCallback that holds the same
     * index, list and listener.
     */
    public static void requestSync(List list, int index, SyncResultListener listener) {
        JSONArray array = (JSONArray) list.get(index);
        ApiClient.getInstance().upload(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId(), array).enqueue(new TripUploadCallback(index, list, listener));
    }

    public static boolean isAgreed() {
        // The global setting wins when present. Otherwise a true local flag is copied into both
        // the local and the global store before returning true, so later calls take the first
        // branch.
        if (SPUtils.isGlobalSet("sp_key_footprint_agreed")) {
            return true;
        } else if (SPUtils.getLocalBoolean("sp_key_footprint_agreed", false)) {
            SPUtils.putBoolean("sp_key_footprint_agreed", true);
            SPUtils.putGlobalInt(true, "sp_key_footprint_agreed", 1);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCalendarSynced() {
        // Same two-store migration as isAgreed, for the calendar-sync flag.
        if (SPUtils.isGlobalSet("sp_key_footprint_calendar_synced")) {
            return true;
        } else if (SPUtils.getLocalBoolean("sp_key_footprint_calendar_synced", false)) {
            SPUtils.putBoolean("sp_key_footprint_calendar_synced", true);
            SPUtils.putGlobalInt(true, "sp_key_footprint_calendar_synced", 1);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHistorySynced() {
        // Same two-store migration as isAgreed, for the history-sync flag.
        if (SPUtils.isGlobalSet("sp_key_footprint_history_synced")) {
            return true;
        } else if (SPUtils.getLocalBoolean("sp_key_footprint_history_synced", false)) {
            SPUtils.putBoolean("sp_key_footprint_history_synced", true);
            SPUtils.putGlobalInt(true, "sp_key_footprint_history_synced", 1);
            return true;
        } else {
            return false;
        }
    }

    public static int getMiuiVersion() {
        if (miuiVersion == 0) {
            String versionName = SystemProperties.get("ro.miui.ui.version.name");

            try {
                // Drops the first character and parses the rest, so a name such as V14 gives 14.
                // Any parse failure, including on an empty name, is logged and leaves the cache at
                // 0.
                miuiVersion = Integer.parseInt(versionName.substring(1));
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("CommonUtils", "version cast exception", false, e);
            }
        }

        return miuiVersion;
    }

    /**
     * Compares dotted numeric versions part by part, and the first differing part decides. For
     * required 1.2.10 and current 1.3.0, part 1 has 3 > 2, so the result is true. Equal strings
     * are true. Empty input, a different number of parts (1.2 against 1.2.0) or a non-numeric part
     * gives false.
     */
    public static boolean isVersionSupported(String required, String current) {
        if (!TextUtils.isEmpty(required) && !TextUtils.isEmpty(current)) {
            if (TextUtils.equals(required, current)) {
                return true;
            } else {
                String[] requiredParts = required.split("\\.");
                String[] currentParts = current.split("\\.");
                if (requiredParts.length == currentParts.length && requiredParts.length > 0) {
                    int count = requiredParts.length;

                    try {
                        for(int i = 0; i < count; ++i) {
                            int requiredPart = Integer.parseInt(requiredParts[i]);
                            int currentPart = Integer.parseInt(currentParts[i]);
                            if (currentPart > requiredPart) {
                                return true;
                            }

                            if (currentPart < requiredPart) {
                                return false;
                            }
                        }

                        return true;
                    } catch (NumberFormatException e) {
                        NotificationHelper.logErrorDetailed("CommonUtils", "isVersionSupport", false, e);
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    public static String getIncrementalVersion() {
        String incremental = Build.VERSION.INCREMENTAL;
        // Takes the first run of one to four dot-separated numbers, so V14.0.5.0.ABC yields
        // 14.0.5.0. When nothing matches, the empty string is returned.
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+){0,3}");
        Matcher matcher = pattern.matcher(incremental);
        return matcher.find() ? matcher.group() : "";
    }

    public static void saveShowTipTime(long time) {
        // The unprefixed local key is always written first. The prefixed copy then goes to
        // Settings.Global when global settings are in use, or otherwise to local preferences under
        // the prefixed key.
        SPUtils.putLong("sp_key_footprint_show_tip_time", time);
        if (SPUtils.useGlobalSettings) {
            try {
                Settings.Global.putLong(NotificationHelper.appContext.getContentResolver(), SPUtils.keyPrefix + "sp_key_footprint_show_tip_time", time);
                return;
            } catch (Exception e) {
                // failures to write the system setting are ignored
                return;
            }
        }

        SPUtils.putLong(SPUtils.keyPrefix + "sp_key_footprint_show_tip_time", time);
    }

    /**
     * Clears the tip time and the three consent or sync flags from both stores. The first-load
     * flag is only ever local, so it is removed just there.
     */
    public static void clearFootprintPrefs() {
        SPUtils.removeGlobal(true, "sp_key_footprint_show_tip_time");
        SPUtils.removeGlobal(true, "sp_key_footprint_agreed");
        SPUtils.removeGlobal(true, "sp_key_footprint_calendar_synced");
        SPUtils.removeGlobal(true, "sp_key_footprint_history_synced");
        SPUtils.remove("sp_key_footprint_show_tip_time");
        SPUtils.remove("sp_key_footprint_agreed");
        SPUtils.remove("sp_key_footprint_first_load");
        SPUtils.remove("sp_key_footprint_calendar_synced");
        SPUtils.remove("sp_key_footprint_history_synced");
    }

    public static boolean isDarkMode() {
        // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so this is true only
        // when the night bits say night mode.
        return (NotificationHelper.appContext.getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Returns null for an empty name, and also when the package manager throws, for example
     * because the package is not installed; the exception is logged.
     */
    public static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) return null;
        PackageManager packageManager = NotificationHelper.appContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed("CommonUtils", "getPackageInfo", false, e);
        }
        return packageInfo;
    }

    public static int getVersionCode(String packageName) {
        PackageInfo packageInfo = getPackageInfo(packageName);
        // -1 marks a package that is absent or could not be read, so it fails any minimum-version
        // comparison.
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    public static boolean isDeskClockSupported(String travelId) {
        // Needs the desk clock at or above a fixed version code and a clock setup that has not yet
        // been done for this trip. An uninstalled clock gives -1 and fails the first test.
        return getVersionCode("com.android.deskclock") >= 12020101 && isClockSetupNeeded(travelId);
    }

    public static boolean isPackageInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    public static boolean isClockSetupNeeded(String travelId) {
        TravelExtraEntity extra = TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.selectTravelExtra(travelId);
        // A trip with no extra row counts as needing setup, the same as a stored state of 0.
        return extra == null || extra.getClockSetupState() == 0;
    }

    public static void showToast(final String text) {
        // Posting to the main thread with no delay lets callers on any thread show the toast. The
        // 0 passed to makeText is Toast.LENGTH_SHORT.
        TaskScheduler.postToMain(new Runnable() {
            public void run() {
                Toast.makeText(NotificationHelper.appContext, text, 0).show();
            }
        }, 0L);
    }

    public static void showToast(int resId) {
        showToastResId(resId);
    }

    public static void updateSpecialLocale() {
        // Compares the whole lowercased Locale.toString() value, language and country together,
        // with the three constants.
        String locale = NotificationHelper.appContext.getResources().getConfiguration().locale.toString().toLowerCase();
        isSpecialLocale = Constants.LOCALE_PRIMARY.equals(locale) || Constants.LOCALE_SECONDARY.equals(locale) || Constants.LOCALE_TERTIARY.equals(locale);
    }

    public static String getRegion() {
        // Tries three system properties in order and takes the first non-empty one. The default
        // locale's country is the last fallback, and it can itself be empty.
        String region = SystemProperties.get("ro.miui.region");
        if (TextUtils.isEmpty(region)) {
            region = SystemProperties.get("ro.product.locale.region");
        }

        if (TextUtils.isEmpty(region)) {
            region = SystemProperties.get("persist.sys.country");
        }

        if (TextUtils.isEmpty(region)) {
            Locale locale = Locale.getDefault();
            region = locale.getCountry();
        }

        return region;
    }

    public static boolean isOverseas(String region) {
        // Upper-casing makes the check case-insensitive, so cn also counts as not overseas. A null
        // region throws NullPointerException here.
        region = region.toUpperCase();
        return !TextUtils.equals(region, "CN") && !TextUtils.equals(region, "TW") && !TextUtils.equals(region, "HK") && !TextUtils.equals(region, "MAC");
    }

    public static boolean isDevelopmentVersion() {
        return miui.os.Build.IS_DEVELOPMENT_VERSION;
    }

    public static boolean isStableVersion() {
        return miui.os.Build.IS_STABLE_VERSION;
    }

    // Encodes the text with the current time as key and appends a derived tag.
    public static String buildTrackingTag(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty input comes back unchanged, so null stays null. Any exception during encoding
            // gives the empty string instead.
            return text;
        } else {
            try {
                long now = System.currentTimeMillis();
                // The key is the decimal text of the current millisecond time, which encode walks
                // from its last digit backwards.
                String key = String.valueOf(now);
                String encoded = encode(text, key);
                // The shift multiplies the time by four. For now = 1000, the tag is 4000 -
                // 12000400 = -11996400.
                long tag = (now << 2) - 12000400L;
                return "#" + encoded + "#" + "tag=" + tag + "#";
            } catch (Exception e) {
                return "";
            }
        }
    }

    // Adds each byte to a key byte taken from the end of the key and writes the sum as two custom hex digits.
    public static String encode(String text, String key) {
        byte[] textBytes = text.getBytes();
        byte[] keyBytes = key.getBytes();
        StringBuilder builder = new StringBuilder(textBytes.length * 2);

        for(int i = 0; i < textBytes.length; ++i) {
            // Picks key bytes from the last one backwards and wraps around. With a three-byte key,
            // i = 0, 1, 2, 3 use key indexes 2, 1, 0, 2. An empty key makes the modulo divide by
            // zero and throw ArithmeticException.
            int keyIndex = keyBytes.length - i % keyBytes.length - 1;
            // Both bytes are signed, so the sum can be negative or above 255. Only its low eight
            // bits reach the two table lookups below.
            int sum = textBytes[i] + keyBytes[keyIndex];
            // The high nibble selects the first digit from the 16-character table. For a sum of
            // 116 (0x74), this takes position 7 and the next line takes position 4, so every input
            // byte becomes exactly two characters.
            builder.append("0a1b2c34567d8e9f".charAt((sum & 240) >> 4));
            builder.append("0a1b2c34567d8e9f".charAt(sum & 15));
        }

        return builder.toString();
    }

    public static boolean isAlarmTimeValid(long depTime) {
        // The window opens one second before the default alarm time for this departure.
        long windowStart = AlarmClockRepo.defaultAlarmTime(depTime) - 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(depTime);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so dayStart is local
        // midnight at the start of the departure day.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayStart = calendar.getTimeInMillis();
        // Displayable only when a departure time is set and the current time lies in the closed
        // range from windowStart to that midnight.
        boolean displayable = depTime != 0L && windowStart <= System.currentTimeMillis() && System.currentTimeMillis() <= dayStart;
        if (!displayable) {
            NotificationHelper.logInfoMasked("AlarmClockManager", "alarm notification cant display", false);
        }

        return displayable;
    }

    public static String truncateWithEllipsis(String text, int maxLength) {
        // Cuts by character count, not width: Shanghai with maxLength 5 becomes Shang plus the
        // ellipsis resource. Null, empty or short text comes back unchanged.
        return !TextUtils.isEmpty(text) && text.length() > maxLength
                ? text.substring(0, maxLength) + NotificationHelper.appContext.getString(R.string.symbol_ellipses) : text;
    }

    // Cuts the text by display width (characters above U+0100 count twice), allowing up to 3 extra units before cutting.
    public static String ellipsizeByBytes(String text, String fallback, int maxLength) {
        String value = defaultIfEmpty(text, fallback);
        // Only text longer than maxLength in default-charset bytes and longer than half of
        // maxLength in characters is measured. The fallback must be non-empty when the text is
        // empty, because a null value would throw here.
        if (value.getBytes().length > maxLength && value.length() > maxLength / 2) {
            char[] chars = value.toCharArray();
            int index = 0;
            int width = 0;
            int end = 0;
            int extendedEnd = 0;
            while (true) {
                if (index >= chars.length) {
                    // Reaching the end of the text without passing maxLength + 3 means the
                    // overflow was small. With 12 ASCII characters and maxLength 10, extendedEnd
                    // is 12, end becomes 12 and the full text is returned.
                    end = Math.max(end, extendedEnd);
                    break;
                }
                if (chars[index] > '\u0100') {
                    width += 2;
                } else {
                    width++;
                }
                // end marks the last cut that stays within maxLength. extendedEnd follows
                // characters that overflow by at most 3 units.
                if (width <= maxLength) {
                    end = index + 1;
                } else {
                    // Once the width passes maxLength + 3 the scan stops, and end keeps the last
                    // cut within maxLength. With maxLength 10 and 14 ASCII characters, index 13
                    // reaches width 14, so the first 10 characters are kept plus an ellipsis.
                    if (width > maxLength + 3) {
                        break;
                    }
                    extendedEnd = index + 1;
                }
                index++;
            }
            if (end >= value.length()) {
                return value;
            }
            return value.substring(0, end) + NotificationHelper.appContext.getString(R.string.symbol_ellipses);
        }
        return value;
    }

    public static boolean checkSystemAlarm(TravelEntity entity) {
        int[] alarmTime = AlarmClockRepo.computeAlarmTime(entity);
        // A suggestion is possible only if no system alarm was set through setSystemAlarm, and
        // only if the trip gives exactly an hour and a minute.
        if (!SPUtils.getBoolean("sp_key_alarm_clock_setted", false) && alarmTime != null && alarmTime.length == 2) {
            boolean suggest = true;
            int hour = alarmTime[0];
            int minute = alarmTime[1];
            boolean result;
            // Only alarm hours from 4 through 9 inclusive can lead to a suggestion. Any other hour
            // gives false.
            if (4 <= hour && hour <= 9) {
                int targetMinutes = hour * 60 + minute;
                boolean validAlarmExists = false;
                // Below API 26 the clock provider is not queried, so an hour in range alone gives
                // true.
                if (Build.VERSION.SDK_INT >= 26) {
                    // false when the clock provider returned no alarm data
                    boolean hasAlarmData = true;

                    // try-with-resources closes the cursor on every path. An exception thrown
                    // while closing is handled by the same catch block.
                    try (Cursor cursor = STApp.appContext.getContentResolver().query(Uri.parse("content://com.android.deskclock/alarm"), null, null, null)) {
                        if (cursor == null || cursor.getCount() <= 0 || cursor.getColumnNames() == null) {
                            hasAlarmData = false;
                        } else {
                            while(cursor.moveToNext()) {
                                String alarmHour = getCursorString(cursor, 1);
                                String alarmMinutes = getCursorString(cursor, 2);
                                // Columns 1, 2 and 5 are read as hour, minutes and enabled state.
                                // getCursorString returns an empty string for columns beyond the
                                // cursor's width, and such rows are then skipped.
                                String enabled = getCursorString(cursor, 5);
                                // A row counts unless its enabled value is 0, and only if it lies
                                // within 60 minutes of the target. With a 07:00 target (420
                                // minutes), an alarm at 07:45 (diff 45) matches and 08:30 (diff
                                // 90) does not. A non-numeric hour or minute throws here and ends
                                // the scan in the catch block.
                                if (!TextUtils.equals("0", enabled) && !TextUtils.isEmpty(alarmHour) && !TextUtils.isEmpty(alarmMinutes) && Math.abs(Integer.parseInt(alarmHour) * 60 + Integer.parseInt(alarmMinutes) - targetMinutes) <= 60) {
                                    NotificationHelper.logInfoMasked("AlarmClockManager", "valid alarm clock exist", false);
                                    validAlarmExists = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // a failure while reading or closing the cursor counts as no valid alarm
                        validAlarmExists = false;
                        hasAlarmData = true;
                        NotificationHelper.logErrorDetailed("AlarmClockManager", "alarm data get fail", false, e);
                    }

                    if (hasAlarmData && !validAlarmExists) {
                        NotificationHelper.logInfoMasked("AlarmClockManager", "alarm clock existed", false);
                    }
                }

                // Finding an enabled alarm near the target means no suggestion is made.
                if (validAlarmExists) {
                    suggest = false;
                }

                result = suggest;
            } else {
                result = false;
            }

            if (!result) {
                NotificationHelper.logInfoMasked("AlarmClockManager", "alarm clock hour dont match", false);
            }

            return result;
        } else {
            NotificationHelper.logInfoMasked("AlarmClockManager", "alarm clock param incomplete", false);
            return false;
        }
    }

    public static String getCursorString(Cursor cursor, int columnIndex) {
        // Guards against a provider that returns fewer columns than expected, giving an empty
        // string instead of an out-of-range read.
        return cursor.getColumnNames().length > columnIndex ? cursor.getString(columnIndex) : "";
    }

    public static void applyPaletteColors(Target target, String key, ThreeIntCallback callback, Palette palette) {
        if (palette == null) {
            return;
        }
        // A null palette or a missing swatch for the target returns quietly: nothing is cached and
        // the callback is not called.
        Palette.Swatch swatch = palette.getSwatchForTarget(target);
        if (swatch == null) {
            return;
        }
        LruCache<String, int[]> cache = colorCache;
        // Title text colour, body text colour and swatch RGB are stored in that order, and the
        // callback receives the same three values in the same order.
        int[] colors = new int[3];
        colors[0] = swatch.getTitleTextColor();
        colors[1] = swatch.getBodyTextColor();
        colors[2] = swatch.getRgb();
        cache.put(key, colors);
        int first = swatch.getTitleTextColor();
        callback.onResult(first, swatch.getBodyTextColor(), swatch.getRgb());
    }

    public static String defaultIfEmpty(String value, String fallback) {
        // Both null and the empty string count as empty, so null becomes fallback.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public static String nullToEmpty(String value) {
        return defaultIfEmpty(value, "");
    }

    public static void setTextWithDescription(TextView view, String text, String fallbackText, String description, String fallbackDescription) {
        if (view != null) {
            view.setText(defaultIfEmpty(text, fallbackText));
            view.setContentDescription(defaultIfEmpty(description, fallbackDescription));
        }

    }

    /**
     * The same content serves as both text and content description, with empty fallbacks.
     */
    public static void setTextAndVisibility(TextView textView, String content, View emptyTip) {
        setTextWithDescription(textView, content, "", content, "");
        if (emptyTip != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the given view is hidden exactly when
            // content is empty.
            emptyTip.setVisibility(TextUtils.isEmpty(content) ? 8 : 0);
        }
    }

    public static void setNumberColor(TextView view, String text, int color) {
        if (view != null && !TextUtils.isEmpty(text)) {
            // Matches integers and decimals, so Gate 12, 3.5 km colours 12 and 3.5.
            Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
            SpannableStringBuilder builder = null;
            while (matcher.find()) {
                // The spannable is created only on the first match, so text without numbers is set
                // as a plain String.
                if (builder == null) {
                    builder = new SpannableStringBuilder(text);
                }
                int start = matcher.start();
                int end = matcher.end();
                if (start > -1 && end <= text.length()) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to
                    // text inserted at either edge.
                    builder.setSpan(new ForegroundColorSpan(color), start, end, 33);
                }
            }
            view.setText(builder != null ? builder : text);
            return;
        }
        // Reached only when the view is null or the text is empty. Nothing is set in that case,
        // and a warning is logged.
        NotificationHelper.logWarn("StringUtils", "setTextNumSpanColor params wrong", false);
    }

    public static boolean isRtl(View view) {
        // 1 is the right-to-left layout direction constant.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    // Checks for the "_$" marker at bytes 0-1 and "$_" at bytes 12-13.
    public static boolean hasMarker(byte[] data) {
        return data != null && data.length >= 14 && data[0] == 95 && data[1] == 36 && data[12] == 36 && data[13] == 95;
    }

    public static byte[] copyOfRange(byte[] original, int from, int to) {
        // Bytes past the end of original are left as zeros in the copy. A from greater than the
        // source length gives a negative copy length, and arraycopy throws
        // IndexOutOfBoundsException.
        int length = to - from;
        if (length < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        byte[] copy = new byte[length];
        System.arraycopy(original, from, copy, 0, Math.min(original.length - from, length));
        return copy;
    }

    public static void setForceDarkAllowed(Window window, boolean allowed) {
        if (window != null) {
            // View.setForceDarkAllowed exists only from API 29. Older versions and a null window
            // do nothing.
            if (Build.VERSION.SDK_INT < 29) {
                return;
            }

            try {
                Class[] parameterTypes = new Class[]{Boolean.TYPE};
                // Looked up by reflection on View and invoked on the window's decor view. Any
                // failure is logged and otherwise ignored.
                Method method = View.class.getDeclaredMethod("setForceDarkAllowed", parameterTypes);
                method.setAccessible(true);
                method.invoke(window.getDecorView(), allowed);
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("CommonUtils", "setForceDarkAllowed failed", false, e);
            }
        }

    }

    public static void showAlarmNotification(Context context, final int hour, final int minutes, final TravelEntity entity, boolean checkTime) {
        boolean displayable;
        // With checkTime false the time window is skipped, but checkSystemAlarm still has to pass.
        if (checkTime) {
            displayable = isAlarmTimeValid(entity.getDepTimestampInMs());
        } else {
            displayable = true;
        }
        NotificationHelper.logInfoMasked("AlarmClockManager", "displayable: " + displayable, false);
        if (displayable && checkSystemAlarm(entity)) {
            final String title = String.format(context.getString(R.string.alarm_clock_notification_title), AlarmClockRepo.formatTime(hour, minutes));
            // Train and flight trips get their own message text, and any other trip gets the
            // default text resource.
            final String content = context.getString(entity.isTrain() ? R.string.alarm_clock_notification_content_train
                    : entity.isFlight() ? R.string.alarm_clock_notification_content_airplane : R.string.defalut_none_txt);
            // The broadcast extras carry what setSystemAlarm needs: hour, minutes, trip remarks as
            // the message, and vibration on.
            final PendingIntent intent = NotificationHelper.receiverIntent(6, bundle -> {
                bundle.putInt("hour", hour);
                bundle.putInt("minutes", minutes);
                bundle.putString("message", AlarmClockRepo.buildRemarks(entity));
                bundle.putBoolean("vibrate", true);
            });
            // Uses notification id 4, the same id setSystemAlarm cancels once the alarm screen has
            // opened.
            NotificationHelper.showNotification(4, TravelNotifier.normalChannel, builder -> TravelNotifier.fillNotification(title, content, intent, null, builder));
            TravelNotifier.trackShow(0L, "other");
            // 21600000 ms is six hours, so the follow-up broadcast is scheduled six hours before
            // departure.
            long cancelTime = entity.getDepTimestampInMs() - 21600000L;
            if (cancelTime != 0L) {
                Intent cancelIntent = new Intent("com.miui.smarttravel.SET_CLOCK").setPackage(context.getPackageName());
                cancelIntent.putExtra("alarm_type", 2);
                // 268435456 is PendingIntent.FLAG_CANCEL_CURRENT. Combined with FLAG_IMMUTABLE and
                // request code 0, a new schedule replaces any earlier pending SET_CLOCK broadcast.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, cancelIntent, 268435456 | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) STApp.appContext.getSystemService("alarm");
                if (alarmManager != null) {
                    // Type 0 is AlarmManager.RTC_WAKEUP, so the time is wall-clock milliseconds
                    // and the broadcast can wake the device.
                    alarmManager.set(0, cancelTime, broadcast);
                    NotificationHelper.logInfoMasked("AlarmClockManager", "add cancel nt alarm", false);
                }
            }
        }
    }

    public static void setSystemAlarm(Context context, int hour, int minutes, String message, boolean vibrate) {
        // These are the standard AlarmClock action and extra keys. 268435456 is
        // Intent.FLAG_ACTIVITY_NEW_TASK, which allows starting from a non-activity context.
        Intent intent = new Intent("android.intent.action.SET_ALARM");
        intent.putExtra("android.intent.extra.alarm.HOUR", hour);
        intent.putExtra("android.intent.extra.alarm.MINUTES", minutes);
        intent.putExtra("android.intent.extra.alarm.MESSAGE", message);
        intent.putExtra("android.intent.extra.alarm.VIBRATE", vibrate);
        intent.setFlags(268435456);
        // The flag is recorded and notification 4 is cancelled only when the alarm screen was
        // started.
        if (ActionDispatcher.startActivity(context, intent)) {
            // Once stored, this flag makes every later checkSystemAlarm call return false.
            SPUtils.putBoolean("sp_key_alarm_clock_setted", true);
            TravelNotifier.getInstanceById(4).cancelNotification();
        }
    }

    public static void hideKeyboard(Context context) {
        // Only activities are handled. Other contexts do nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            View focus = activity.getCurrentFocus();
            if (focus == null) {
                // Without a focused view, an unattached View supplies the window token instead.
                focus = new View(context);
            }

            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

    }

    public static void cancelDialog(Context context, Dialog dialog) {
        // Skips finishing activities, null dialogs and dialogs that are not showing. This avoids
        // acting on a window that is being torn down.
        if (context instanceof Activity && !((Activity)context).isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

    }

    public static void dismissDialog(Context context, Dialog dialog) {
        if (context instanceof Activity && !((Activity)context).isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public static void showDialog(Context context, Dialog dialog) {
        // Shows only when not already showing, so repeated calls do not stack.
        if (context instanceof Activity && !((Activity)context).isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    public static void showTip(int resId) {
        // Unlike showToast this is not posted to the main thread. The 1 is Toast.LENGTH_LONG.
        Toast.makeText(NotificationHelper.appContext, resId, 1).show();
    }

    public static void showToastResId(final int resId) {
        TaskScheduler.postToMain(new Runnable() {
            public void run() {
                Toast.makeText(NotificationHelper.appContext, resId, 0).show();
            }
        }, 0L);
    }

    public static String hashToHex(String text, String algorithm) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                // The text is encoded with the platform default charset before hashing.
                byte[] bytes = text.getBytes();
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(bytes);
                byte[] hash = messageDigest.digest();
                char[] hex = new char[hash.length * 2];
                int position = 0;
                int length = hash.length;

                for(int i = 0; i < length; ++i) {
                    byte value = hash[i];
                    int next = position + 1;
                    // Writes the high nibble and then the low nibble in lowercase hex, so a byte
                    // 0xA3 becomes a3 and the result has two characters per digest byte.
                    hex[position] = "0123456789abcdef".charAt((value >>> 4) & 15);
                    position = next + 1;
                    hex[next] = "0123456789abcdef".charAt(value & 15);
                }

                return new String(hex);
            } catch (Exception e) {
                // An unknown algorithm name throws inside the try block and gives the empty
                // string, the same as empty input.
                return "";
            }
        }
    }

    public static String listToString(List<?> list) {
        // Uses Arrays.toString formatting, for example [a, b]. A null list gives the empty string.
        return list != null ? Arrays.toString(list.toArray()) : "";
    }

    public static String concatCharSequences(CharSequence... sequences) {
        if (sequences == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();

            for (CharSequence sequence : sequences) {
                // StringBuilder appends a null element as the text null. Only a null array returns
                // null.
                builder.append(sequence);
            }

            return builder.toString();
        }
    }

    public static String concatStrings(String... parts) {
        if (parts == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();

            for (String part : parts) {
                builder.append(part);
            }

            return builder.toString();
        }
    }

    public static void applyTouchStyle(final View button, final float scale, final float alpha, final int defaultBackgroundColor) {
        if (button != null) {
            Runnable action = new Runnable() {
                public void run() {
                    ITouchStyle style = Folme.useAt(button).touch();

                    // scale
                    if (scale > 0) {
                        // A scale of zero or less falls back to 1, meaning no shrink on press.
                        style.setScale(scale, ITouchStyle.TouchType.DOWN);
                    } else {
                        style.setScale(1f, ITouchStyle.TouchType.DOWN);
                    }

                    // alpha
                    if (0 < alpha && alpha < 1) {
                        style.setAlpha(alpha, ITouchStyle.TouchType.DOWN);
                    }

                    // color
                    if (defaultBackgroundColor != -1) {
                        int color = ContextCompat.getColor(NotificationHelper.appContext, defaultBackgroundColor);
                        // The channels are split as floats from 0 to 255. For 0x80FF0000 this
                        // gives alpha 128, red 255, green 0, blue 0.
                        float colorAlpha = color >>> 24;
                        float red = (color & 0xff0000) >> 16;
                        float green = (color & 0xff00) >> 8;
                        float blue = color & 0xff;

                        style.setTint(colorAlpha, red, green, blue);
                    }

                    style.handleTouchOf(button);
                }
            };
            // Folme setup runs on the UI thread. Off it, the work is posted to the view's queue.
            if (TaskScheduler.isMainThread()) {
                action.run();

            } else {
                button.post(action);
            }
        }
    }

    public static void bindTouchStyle(final View button, final View v) {
        if (button != null && v != null) {
            Runnable action = new Runnable() {
                public void run() {
                    // Touches on button drive the press animation of v, which can be a different
                    // view.
                    ITouchStyle style = Folme.useAt(v).touch();
                    AnimConfig[] configs = {new AnimConfig()};
                    style.handleTouchOf(button, configs);
                }
            };
            if (TaskScheduler.isMainThread()) {
                action.run();
            } else {
                button.post(action);
            }
        }
    }

    // The names other classes use for the members above.

    public static String emptyIfNull(String value) {
        return nullToEmpty(value);
    }

    public static String safeString(String value) {
        return nullToEmpty(value);
    }

    public static String formatStationName(String value) {
        return nullToEmpty(value);
    }

    public static String orDefault(String value, String fallback) {
        return defaultIfEmpty(value, fallback);
    }

    public static void setTextSafely(TextView view, String text, String fallbackText, String description, String fallbackDescription) {
        setTextWithDescription(view, text, fallbackText, description, fallbackDescription);
    }

    public static String joinText(CharSequence... sequences) {
        return concatCharSequences(sequences);
    }

    public static int getAppVersionCode(String packageName) {
        return getVersionCode(packageName);
    }

    public static int getOsVersionCode() {
        return getMiuiVersion();
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static void applyTouchEffect(View button, View v) {
        bindTouchStyle(button, v);
    }

    /**
     * Delegates to showAlarmNotification, which posts the reminder notification. It does not open
     * the system alarm screen itself.
     */
    public static void setAlarm(Context context, int hour, int minutes, TravelEntity entity, boolean checkTime) {
        showAlarmNotification(context, hour, minutes, entity, checkTime);
    }
}
