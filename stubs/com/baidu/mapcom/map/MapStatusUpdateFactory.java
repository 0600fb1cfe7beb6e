// Stand-in for the Baidu MapCom SDK's MapStatusUpdateFactory (missing from the SDK copy).
package com.baidu.mapcom.map;

import com.baidu.mapcom.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null, 0, 0, 0, 0);
    }

    /** Shows the bounds in width x height pixels around the screen point (centerX, centerY). */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int centerX, int centerY) {
        return new MapStatusUpdate(null, bounds, width, height, centerX, centerY);
    }
}
