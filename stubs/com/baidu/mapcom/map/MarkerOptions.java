// Stand-in for the Baidu MapCom SDK's MarkerOptions (missing from the SDK copy): an icon at a point,
// raised by yOffset pixels.
package com.baidu.mapcom.map;

import com.baidu.mapcom.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    public LatLng position;
    public int yOffset;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
