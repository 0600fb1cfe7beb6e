/*
 * A circular dot overlay that holds a center, radius and color and writes them into a Bundle,
 * converting the center to projected map coordinates. Each setter notifies the overlay listener
 * after a change so the map can redraw, so the listener must be set before any setter is called.
 */
package com.baidu.mapcom.map;

import android.os.Bundle;

import com.baidu.mapcom.model.CoordUtil;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcomplatform.comapi.map.OverlayType;

public final class Dot extends Overlay {
	public int radius;
	public int color;
	public LatLng center;

	public Dot() {
		this.type = OverlayType.dot;
	}

	@Override
	public Bundle toBundle(Bundle bundle) {
		super.toBundle(bundle);
		// center must already be set here; it is converted from latitude/longitude to projected
		// coordinates, whose E6 getters fill location_x and location_y.
		GeoPoint geoPoint = CoordUtil.ll2mc(center);
		bundle.putDouble("location_x", geoPoint.getLongitudeE6());
		bundle.putDouble("location_y", geoPoint.getLatitudeE6());
		bundle.putInt("radius", radius);
		Overlay.putColor(color, bundle);
		return bundle;
	}

	public LatLng getCenter() {
		return center;
	}

	public int getColor() {
		return color;
	}

	public int getRadius() {
		return radius;
	}

	public void setCenter(LatLng center) {
		// A null center is rejected before any update is sent to the listener.
		if (center == null) {
			throw new IllegalArgumentException("dot center can not be null");
		}
		this.center = center;
		this.listener.onOverlayUpdate(this);
	}

	public void setColor(int color) {
		this.color = color;
		this.listener.onOverlayUpdate(this);
	}

	public void setRadius(int radius) {
		// Zero or negative radii are silently ignored, and no update is sent.
		if (radius > 0) {
			this.radius = radius;
			this.listener.onOverlayUpdate(this);
		}
	}

}
