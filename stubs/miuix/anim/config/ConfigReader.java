// Stand-in for the phone maker's folme animation config (miuix.anim.config.ConfigReader): the tint
// mode an animation asks for, per animated property.
package miuix.anim.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigReader {
    private final Map<Object, Integer> tintModes = new HashMap<>();
    private final int defaultTintMode;

    public ConfigReader(int defaultTintMode) {
        this.defaultTintMode = defaultTintMode;
    }

    /** The mode set for the property, else the default; the value index does not change it. */
    public int getTintMode(Object property, int index) {
        Integer mode = tintModes.get(property);
        return mode != null ? mode : defaultTintMode;
    }
}
