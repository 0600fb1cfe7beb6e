package app.travel.core.support;

import app.footprint.util.CommonUtils;

import java.util.Locale;

/**
 * The region and locale the backend tailors its content to, as request parameters.
 */
public final class AppEnv {
    private AppEnv() {
    }

    public static String regionParam() {
        return CommonUtils.getRegion();
    }

    public static String localeParam() {
        return Locale.getDefault().toString();
    }
}
