/*
 * Shows one route line of a driving search result on a BaiduMap and can fit the camera to it.
 * focusLineId picks the line: setToMap and updateRoute pass it with the result to the map, and
 * setmFocusLineId redraws at once. zoomToSpan builds bounds from the focused line's step endpoints
 * and applies them to the map view, inset by the given padding.
 */
package com.baidu.mapcom.map;

import android.graphics.Point;

import com.baidu.mapcom.common.Logger;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.LatLngBounds;
import com.baidu.mapcom.search.route.DrivingRouteLine;
import com.baidu.mapcom.search.route.DrivingRouteResult;

/**
 * 驾车路线覆盖物
 */
public class DrivingRouteOverlay {
    public BaiduMap map;
    public DrivingRouteResult route;
    public int focusLineId; // 当前显示聚焦规划要素路线id
    // //////////////////////公有方法////////////////////////////

    public DrivingRouteOverlay(BaiduMap map, DrivingRouteResult route) {
        this.map = map;
        this.route = route;
        this.focusLineId = 0; // 默认显示第一条规划路线
    }

    public void removeFromMap() {
        if (map == null) {
            return;
        }
        map.removeDrivingRoute();
    }

    /**
     * Returns false only when there is no map; otherwise the result and the focused line id go to
     * the map.
     */
    public boolean setToMap() {
        if (map == null) {
            return false;
        }
        map.showDrivingRoute(this.route, this.focusLineId);
        return true;
    }
    
    public void setmFocusLineId(int focusId) {
    	this.focusLineId = focusId;
    	this.updateRoute();
	}

	public void updateRoute() {
		if (this.map == null) {
			return;
		}
		map.showDrivingRoute(route, this.focusLineId);
	}

    public void zoomToSpan() {
        zoomToSpan(0, 0, 0, 0);
    }
    
	public void zoomToSpan(int paddingLeft, int paddingTop, int paddingRight,
			int paddingBottom) {
		if (this.map == null || this.route == null) {
			Logger.logE("doverlay", "zoomToSpan() map null return.");
			return;
		}

		// A negative id ends the call without moving the camera.
		int mFocusLineId = this.focusLineId;
		if (mFocusLineId < 0) {
			Logger.logE("doverlay", "zoomToSpan() map null return.");
			return;
		}

		if (paddingLeft < 0 || paddingTop < 0 || paddingRight < 0
				|| paddingBottom < 0) {
			Logger.logE("doverlay", "zoomToSpan() < 0 return.");
			return;
		}

		DrivingRouteLine route = (DrivingRouteLine) this.route.getRouteLines().get(mFocusLineId);
		if (route == null || route.getAllStep() == null) {
			Logger.logE("doverlay", "zoomToSpan() result invalid return.");
			return;
		}

		int stepNum = route.getAllStep().size();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		LatLng stepEnd = null, stepStart = null;
		for (int i = 0; i < stepNum; i++) {
			DrivingRouteLine.DrivingStep step = (DrivingRouteLine.DrivingStep) route.getAllStep().get(i);
			if (step != null && step.getPathList() != null
					&& step.getPathList().size() > 0) {
				// Only the first and last point of each step go into the bounds, and steps that
				// are null or have no path are skipped.
				stepEnd = (LatLng) step.getPathList().get(0);
				stepStart = (LatLng) step.getPathList().get(
						step.getPathList().size() - 1);

				builder.include(stepEnd).include(stepStart);
			}
		}
		LatLngBounds bs = builder.build();

		if (this.map.getmGLMapView() != null) {
			int mapWidth = this.map.getmGLMapView().getWidth();
			int mapHeight = this.map.getmGLMapView().getHeight();
			int inWidth = mapWidth - paddingLeft - paddingRight;
			int inHeight = mapHeight - paddingTop - paddingBottom;
			// Padding that leaves no room falls back to 50-pixel margins; for a width of 1080 with
			// left plus right padding of 1200, inWidth would be -120, so 980 is used.
			if (inWidth < 0 || inHeight < 0 || inWidth > mapWidth
					|| inHeight > mapHeight) {
				inWidth = mapWidth - 50 - 50;
				inHeight = mapHeight - 50 - 50;
			}
			Point offset = new Point();
			// The target center is the middle of the padded area; for a width of 1080, a left
			// padding of 100 and a right padding of 300, x is 540 - 100 = 440, midway between 100
			// and 780.
			offset.x = mapWidth / 2 - (paddingRight - paddingLeft) / 2;
			offset.y = mapHeight / 2 - (paddingBottom - paddingTop) / 2;

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bs,
					inWidth, inHeight, offset.x, offset.y);
			this.map.setMapStatus(u);
		} else {
			Logger.logE("doverlay", "zoomToSpan() mapview is null.");
			return;
		}
	}

}
