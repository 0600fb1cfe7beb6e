package app.navigate;

import android.content.Intent;
import android.text.TextUtils;

import app.travel.core.support.security.CallerChecker;

/**
 * Small checks on URLs and intents before the app navigates.
 */
public final class NavigateManager {
    private NavigateManager() {
    }

    /** http:// and https:// URLs, which the app's own web view shows. */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Whether all the given flags are set on the intent. */
    public static boolean hasFlags(Intent intent, int... flags) {
        if (intent == null) {
            return false;
        }
        for (int flag : flags) {
            if ((intent.getFlags() & flag) != flag) {
                return false;
            }
        }
        return true;
    }

    public static boolean supportsSender() {
        return CallerChecker.isCheckAvailable();
    }

    public static String getSender(Intent intent) {
        return CallerChecker.getCallingPackage(intent);
    }
}
