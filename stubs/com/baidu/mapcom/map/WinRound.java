// Stand-in for the Baidu MapCom SDK's WinRound (missing from the SDK copy): the map window's edges in pixels.
package com.baidu.mapcom.map;

public class WinRound {

    public int left;
    public int top;
    public int right;
    public int bottom;
}
