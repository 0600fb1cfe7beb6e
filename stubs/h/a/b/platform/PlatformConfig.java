// Stand-in for the quick-app channel SDK's platform config update (the code's obfuscated
// h.a.b.a.b_2.a(Context)), which refreshes the signed list of quick-app engines from the engine
// installed on the device. This machine has no quick-app engine, so there is nothing to refresh.
package h.a.b.platform;

import android.content.Context;

public class PlatformConfig {

    public static void update(Context context) {
    }
}
