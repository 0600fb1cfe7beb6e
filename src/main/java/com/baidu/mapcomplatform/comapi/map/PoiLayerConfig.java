/*
 * Presets the inherited layer type, name and parameter fields to fixed values.
 */
package com.baidu.mapcomplatform.comapi.map;

public class PoiLayerConfig extends MapConfigBase {

    public PoiLayerConfig() {
        layerType = 4;
        layerName = "mappoi";
        layerParam = 100;
    }
}
