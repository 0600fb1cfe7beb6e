/*
 * Loads two typefaces from the fonts folder in the app's assets once, in the static initializer,
 * and exposes them as constants for number text. loadTypeface logs any failure and returns null,
 * so either constant can be null.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import app.notify.NotificationHelper;

import java.io.File;

public class FontUtils {
    public static final Typeface numberTypefaceBold;
    public static final Typeface numberTypefaceRegular;

    static {
        numberTypefaceBold = loadTypeface("Mitype2018-90.otf");
        numberTypefaceRegular = loadTypeface("Mitype2018-70.otf");
    }

    /**
     * If NotificationHelper.appContext is unusable here, the resulting exception is caught and
     * logged like any other.
     */
    public static Typeface loadTypeface(String name) {
        Typeface result = null;
        try {
            AssetManager am = NotificationHelper.appContext.getAssets();
            result = Typeface.createFromAsset(am, "fonts" + File.separator + name);
        } catch (Exception exp) {
            NotificationHelper.logErrorDetailed("FontUtils", "getNumberTypeface()", false, exp);
        }
        return result;
    }
}
