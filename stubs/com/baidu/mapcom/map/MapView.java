// Stand-in for the Baidu MapCom SDK's MapView (missing from the SDK copy), a view of the native
// vector-map renderer. The renderer can't be had: this view draws nothing and records what it is
// given; its BaiduMap records the status and overlays.
package com.baidu.mapcom.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    public String customStylePath;
    public boolean customStyleEnabled;
    public LogoPosition logoPosition;
    public boolean zoomControlsShown = true;
    public boolean scaleControlShown = true;
    public boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
