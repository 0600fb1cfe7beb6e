// Stand-in for the Baidu MapCom SDK's MapRenderer (missing from the SDK copy), the GL renderer of the
// native map engine. The engine can't be had: it records the surface size and draws nothing.
package com.baidu.mapcomplatform.comapi.map;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapRenderer implements GLSurfaceView.Renderer {

    public interface ResourceRecycler {
        void onRecycle();
    }

    /** Surface width and height. */
    public int a;
    public int b;
    /** Frames drawn since the surface changed. */
    public int c;
    public long baseMapId;
    private final GLMapView view;
    private final ResourceRecycler recycler;

    public MapRenderer(GLMapView view, ResourceRecycler recycler) {
        this.view = view;
        this.recycler = recycler;
    }

    public void setBaseMapId(long id) {
        baseMapId = id;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        a = width;
        b = height;
        c = 0;
        recycler.onRecycle();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        c++;
    }
}
