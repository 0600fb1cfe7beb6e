/*
 * Singleton payload callback that passes each key-value pair to HapAppHelper.checkHapApp and
 * always returns true.
 */
package app.hap;

import com.miui.smarttravel.hapapp.HapAppHelper;

import dispatcher.PayloadDispatcher;
import h.a.a.a.payload.StringPair;

public final class HapAppListener implements PayloadDispatcher.Callback {

    public static final HapAppListener INSTANCE = new HapAppListener();

    private HapAppListener() {
    }

    @Override
    public final boolean onPayload(StringPair keyValue) {
        HapAppHelper.checkHapApp(keyValue);
        return true;
    }
}
