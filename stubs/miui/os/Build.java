// Stand-in for the phone maker's miui.os.Build flags, read from the running system: a build of the
// maker's OS names its UI version in ro.miui.ui.version.name; its stable builds have incremental
// versions starting with "V", its development builds date-like ones such as "9.6.28", and alpha
// builds are development builds that are not user builds. Elsewhere every flag is false.
package miui.os;

public class Build {
    private static final boolean IS_MAKER_OS = !SystemProperties.get("ro.miui.ui.version.name").isEmpty();
    private static final String INCREMENTAL = android.os.Build.VERSION.INCREMENTAL == null ? "" : android.os.Build.VERSION.INCREMENTAL;

    public static final boolean IS_STABLE_VERSION = IS_MAKER_OS && INCREMENTAL.startsWith("V");
    public static final boolean IS_DEVELOPMENT_VERSION = IS_MAKER_OS && INCREMENTAL.matches("\\d+\\.\\d+\\.\\d+.*");
    public static final boolean IS_ALPHA_BUILD = IS_DEVELOPMENT_VERSION && !"user".equals(android.os.Build.TYPE);
}
