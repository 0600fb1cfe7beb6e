// Stand-in for the Baidu MapCom SDK's OverlayOptions (missing from the SDK copy): the description of
// something to draw over the map, handed to BaiduMap.addOverlays.
package com.baidu.mapcom.map;

public abstract class OverlayOptions {
}
