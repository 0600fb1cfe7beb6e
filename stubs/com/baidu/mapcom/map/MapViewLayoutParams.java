// Stand-in for the Baidu MapCom SDK's MapViewLayoutParams (missing from the SDK copy). Only its touch
// modes are used, by the copy's GLMapView.
package com.baidu.mapcom.map;

public final class MapViewLayoutParams {

    public enum ETouchMode {
        none,
        clickAndMove
    }
}
