package app.footprint;

/**
 * The locales (lowercased, as Locale.toString() gives them) whose users read place names and
 * durations in Chinese.
 */
public final class Constants {
    public static final String LOCALE_PRIMARY = "zh_cn";
    public static final String LOCALE_SECONDARY = "zh_tw";
    public static final String LOCALE_TERTIARY = "zh_hk";

    private Constants() {
    }
}
