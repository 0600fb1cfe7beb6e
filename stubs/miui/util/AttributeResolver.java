// Stand-in for the phone maker's theme attribute lookup (miui.util.AttributeResolver): reads an
// attribute of the context's theme.
package miui.util;

import android.content.Context;
import android.util.TypedValue;

public class AttributeResolver {

    /** The colour the theme gives the attribute, or 0 (transparent) when it gives none. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
