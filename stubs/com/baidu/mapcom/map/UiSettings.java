// Stand-in for the Baidu MapCom SDK's UiSettings (missing from the SDK copy): the map's gesture and
// compass switches, recorded.
package com.baidu.mapcom.map;

public final class UiSettings {

    public boolean overlookingGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean compassEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
