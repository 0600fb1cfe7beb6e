// Stand-in for the Baidu MapCom SDK's MapController (missing from the SDK copy), the Java side of the
// native map engine, under the member names the copy's GLMapView uses. The engine can't be had: this
// records the status, view size, handlers and listeners it is given, converts between screen and map
// points from the recorded status, and handles no gesture (each returns false).
package com.baidu.mapcomplatform.comapi.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.baidu.mapcom.model.inner.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapController {

    /** The native base map: records draw regions and surface format, renders nothing. */
    public static class Engine {
        public final Bundle drawRects = new Bundle();
        public boolean translucent;
        public boolean paused;

        /** Draw region of a layer; null for the whole view. */
        public void a(String layer, Bundle rect) {
            drawRects.putBundle(layer, rect);
        }

        /** Capture: the pixels the renderer drew, which are none. */
        public int[] a(int[] buffer, int width, int height) {
            return new int[width * height];
        }

        /** Hit test at a screen point: no object is drawn, so none is hit. */
        public String a(int layer, int x, int y, long radius) {
            return "";
        }

        public void s() {
            translucent = true;
        }

        public void t() {
            translucent = false;
        }

        public void c() {
            paused = true;
        }

        public void g() {
            paused = false;
        }

        public void d() {
        }

        public void n() {
        }
    }

    /** Time of the last double-tap zoom. */
    public static long k;

    public final long h;
    public Engine g = new Engine();
    public final List<GLMapViewListener> f = new ArrayList<>();
    /** Map loaded. */
    public boolean i;
    /** Hit-test radius. */
    public long j = 10;
    /** Status listeners wanted on each change, by gesture (l) or animation (m). */
    public boolean l;
    public boolean m;
    /** An object drag is under way. */
    public boolean n;
    /** Fling and double-tap zoom enabled. */
    public boolean d = true;
    public boolean e = true;

    public final Context context;
    public final String path;
    public final int mode;
    public int contextHash;
    public MapViewConfig config;
    public final List<Handler> handlers = new ArrayList<>();
    public MapRenderStyle status = new MapRenderStyle();
    public int width;
    public int height;
    public boolean enginePaused;

    public MapController(Context context, String path, int mode) {
        this.context = context;
        this.path = path;
        this.mode = mode;
        this.h = System.identityHashCode(this);
    }

    public void a(int contextHash) {
        this.contextHash = contextHash;
    }

    /** Creates the base map. */
    public void a() {
        if (g == null) {
            g = new Engine();
        }
    }

    public void a(MapViewConfig config) {
        this.config = config;
    }

    public void a(Handler handler) {
        handlers.add(handler);
    }

    public void b(Handler handler) {
        handlers.remove(handler);
    }

    /** Starts the engine: the map counts as loaded. */
    public void f() {
        i = true;
    }

    public void D() {
    }

    public void N() {
    }

    /** Whether an animation is running: never. */
    public boolean b() {
        return false;
    }

    public boolean r() {
        return false;
    }

    public MapRenderStyle G() {
        return status;
    }

    public void a(MapRenderStyle status) {
        this.status = status;
    }

    public void a(MapRenderStyle status, int durationMs) {
        this.status = status;
    }

    public void a(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private double unitsPerPixel() {
        return Math.pow(2, 18 - status.a);
    }

    /** The map point under a screen point, from the recorded centre and zoom. */
    public GeoPoint b(int x, int y) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new GeoPoint(status.e - (y - height / 2.0) * unitsPerPixel(), status.d + (x - width / 2.0) * unitsPerPixel());
    }

    /** Moves the centre by a scroll of dx, dy pixels. */
    public void b(float dx, float dy) {
        status.d += dx * unitsPerPixel();
        status.e -= dy * unitsPerPixel();
    }

    public boolean a(float x1, float y1, float x2, float y2) {
        return false;
    }

    public boolean a(MotionEvent event) {
        return false;
    }

    public boolean d(float x, float y) {
        return false;
    }

    public boolean c(float x, float y) {
        return false;
    }

    public boolean c(int x, int y) {
        return false;
    }

    /** Engine message (such as a fling: what, speed, packed point); nothing to animate. */
    public void a(int what, int arg1, int arg2) {
    }

    public void C() {
    }

    public void O() {
    }

    public void w() {
        enginePaused = true;
    }

    public void x() {
        enginePaused = false;
    }

    /** Destroys the base map. */
    public void e(int arg) {
        g = null;
        i = false;
    }
}
