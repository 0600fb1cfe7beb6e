// Stand-in for the Baidu MapCom SDK's RenderProvider (missing from the SDK copy): a source of data for
// the native renderer, such as the copy's DrivingRouteRenderProvider.
package com.baidu.mapcomplatform.comapi.provider;

public interface RenderProvider {

    /** The renderer's JSON for this layer, or "" when there is none. */
    String getRenderData();
}
