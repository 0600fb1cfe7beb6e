// Stand-in for the Baidu MapCom SDK's MapRenderStyle (missing from the SDK copy): the native engine's
// map status, under the field names the copy's GLMapView uses.
package com.baidu.mapcomplatform.comapi.map;

import com.baidu.mapcom.map.WinRound;

public class MapRenderStyle {

    /** Zoom level. */
    public float a = 12;
    /** Centre, Baidu Mercator x and y. */
    public double d;
    public double e;
    /** Centre's screen x and y in pixels; -1 for the middle of the window. */
    public int f = -1;
    public int g = -1;
    /** The window. */
    public WinRound j = new WinRound();
}
