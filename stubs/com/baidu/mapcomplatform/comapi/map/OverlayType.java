// Stand-in for the Baidu MapCom SDK's OverlayType (missing from the SDK copy): the kinds of renderer overlay.
package com.baidu.mapcomplatform.comapi.map;

public enum OverlayType {
    dot
}
