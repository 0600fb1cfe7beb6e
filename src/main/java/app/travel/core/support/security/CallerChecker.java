package app.travel.core.support.security;

import android.content.Intent;

import app.notify.NotificationHelper;

import java.lang.reflect.Method;

/**
 * Who sent a broadcast. The phone maker's platform stamps each intent with its sender and gives it
 * back through Intent.getSender(); where that is missing the check is unavailable and callers
 * accept the intent on its action alone.
 */
public final class CallerChecker {
    private static final Method GET_SENDER = findGetSender();

    private CallerChecker() {
    }

    private static Method findGetSender() {
        try {
            return Intent.class.getMethod("getSender");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static boolean isCheckAvailable() {
        return GET_SENDER != null;
    }

    /** The sender's package, or null when it can't be told. */
    public static String getCallingPackage(Intent intent) {
        if (GET_SENDER == null || intent == null) {
            return null;
        }
        try {
            return (String) GET_SENDER.invoke(intent);
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed("CallerChecker", "getSender", false, e);
            return null;
        }
    }

    /** The test hooks answer the shell (adb) and this app itself. */
    public static boolean isTestCaller(Intent intent) {
        String sender = getCallingPackage(intent);
        return isTrustedSender(intent) || "com.android.shell".equals(sender);
    }

    /** This app's own broadcasts (its alarms and quick card) are trusted. */
    public static boolean isTrustedSender(Intent intent) {
        return !isCheckAvailable()
                || NotificationHelper.appContext.getPackageName().equals(getCallingPackage(intent));
    }
}
