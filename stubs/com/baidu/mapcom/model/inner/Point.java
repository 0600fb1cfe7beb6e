// Stand-in for the Baidu MapCom SDK's inner Point (missing from the SDK copy): an integer point in
// Baidu Mercator units.
package com.baidu.mapcom.model.inner;

public class Point {

    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setmPtx(int x) {
        this.x = x;
    }

    public void setmPty(int y) {
        this.y = y;
    }
}
