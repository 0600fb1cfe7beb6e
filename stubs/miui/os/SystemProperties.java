// Stand-in for the phone maker's miui.os.SystemProperties: reads the device's system properties
// through android.os.SystemProperties; an unset or unreadable property gives the default.
package miui.os;

import java.lang.reflect.Method;

public class SystemProperties {

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
