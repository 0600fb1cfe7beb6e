// Stand-in for the Baidu MapCom SDK's MapViewConfig (missing from the SDK copy): the start options of
// a GLMapView, handed to its MapController, which records it.
package com.baidu.mapcomplatform.comapi.map;

public class MapViewConfig {

    public MapDisplayOptions displayOptions = new MapDisplayOptions();
}
