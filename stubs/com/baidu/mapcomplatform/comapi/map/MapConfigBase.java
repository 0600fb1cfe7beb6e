// Stand-in for the Baidu MapCom SDK's MapConfigBase (missing from the SDK copy): a renderer layer's type, name and parameter.
package com.baidu.mapcomplatform.comapi.map;

public class MapConfigBase {

    public int layerType;
    public String layerName;
    public int layerParam;
}
