// Stand-in for the Baidu MapCom SDK's BaiduMap (missing from the SDK copy), the controller of the
// native map renderer. The renderer can't be had: this records the status, POI switch, overlays and
// route it is given, tells the status listener of each change, and snapshots a blank image of the
// view's size.
package com.baidu.mapcom.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapcom.search.route.DrivingRouteResult;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /** Bit flags of what caused the next status change (1: a gesture). */
    public static int mapStatusReason;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus.Builder().build();
    private OnMapStatusChangeListener statusListener;
    public float maxZoom = 21;
    public float minZoom = 3;
    public boolean poiShown = true;
    public final List<OverlayOptions> overlays = new ArrayList<>();
    public DrivingRouteResult drivingRoute;
    public int drivingRouteFocus;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** The new zoom is kept within the min and max levels. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(status);
        next = new MapStatus.Builder(next).zoom(Math.max(minZoom, Math.min(maxZoom, next.zoom))).build();
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChangeStart(status, mapStatusReason);
        }
        status = next;
        mapStatusReason = 0;
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void showMapPoi(boolean show) {
        poiShown = show;
    }

    public void clear() {
        overlays.clear();
        drivingRoute = null;
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
    }

    public void showDrivingRoute(DrivingRouteResult route, int focusLineId) {
        drivingRoute = route;
        drivingRouteFocus = focusLineId;
    }

    public void removeDrivingRoute() {
        drivingRoute = null;
    }

    /** The view the map is drawn in: this stand-in has no GL view of its own, so the MapView. */
    public MapView getmGLMapView() {
        return view;
    }

    /** Answers on the main thread with a blank image the size of the map view. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap blank = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(blank));
    }
}
