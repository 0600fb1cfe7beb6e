// Stand-in for the phone maker's miui.util.FeatureParser, which looks features up in the device's
// feature table. A device without the maker's OS has no such table, so each lookup gives its
// default.
package miui.util;

public class FeatureParser {

    public static boolean getBoolean(String name, boolean defaultValue) {
        return defaultValue;
    }
}
