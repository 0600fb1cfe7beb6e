// Stand-in for the Baidu MapCom SDK's LogoPosition (missing from the SDK copy): where the map logo sits.
package com.baidu.mapcom.map;

public enum LogoPosition {
    logoPostionCenterBottom
}
