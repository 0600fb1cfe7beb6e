// Stand-in for the Baidu MapCom SDK's MapStatusUpdate (missing from the SDK copy): a change of the
// map's status, applied by BaiduMap.setMapStatus.
package com.baidu.mapcom.map;

import com.baidu.mapcom.model.CoordUtil;
import com.baidu.mapcom.model.LatLngBounds;
import com.baidu.mapcom.model.inner.GeoPoint;

public final class MapStatusUpdate {

    final MapStatus status;
    final LatLngBounds bounds;
    final int width, height, centerX, centerY;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height, int centerX, int centerY) {
        this.status = status;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * A full status replaces the current one. Bounds give their centre and the level at which they
     * fill width x height pixels: at level 18 one pixel is one Baidu Mercator unit, and each level
     * below halves the scale.
     */
    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        GeoPoint ne = CoordUtil.ll2mc(bounds.northeast);
        GeoPoint sw = CoordUtil.ll2mc(bounds.southwest);
        double unitsPerPixel = Math.max((ne.getLongitudeE6() - sw.getLongitudeE6()) / Math.max(1, width),
                (ne.getLatitudeE6() - sw.getLatitudeE6()) / Math.max(1, height));
        float zoom = unitsPerPixel <= 0 ? current.zoom : (float) (18 - Math.log(unitsPerPixel) / Math.log(2));
        return new MapStatus.Builder(current).zoom(zoom).target(bounds.getCenter()).build();
    }
}
