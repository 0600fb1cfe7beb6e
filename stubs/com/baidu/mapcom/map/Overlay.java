// Stand-in for the Baidu MapCom SDK's Overlay (missing from the SDK copy): the base of the renderer's
// overlays (such as the copy's Dot): its kind, the listener told of each change, and the bundle the
// renderer is handed.
package com.baidu.mapcom.map;

import android.os.Bundle;

import com.baidu.mapcomplatform.comapi.map.OverlayType;

public abstract class Overlay {

    public interface OnOverlayUpdateListener {
        void onOverlayUpdate(Overlay overlay);
    }

    public OverlayType type;
    public OnOverlayUpdateListener listener;

    public Bundle toBundle(Bundle bundle) {
        bundle.putString("type", type.name());
        return bundle;
    }

    /** ARGB as four ints ("red", "green", "blue", "alpha"). */
    public static void putColor(int color, Bundle bundle) {
        bundle.putInt("red", (color >> 16) & 0xFF);
        bundle.putInt("green", (color >> 8) & 0xFF);
        bundle.putInt("blue", color & 0xFF);
        bundle.putInt("alpha", color >>> 24);
    }
}
