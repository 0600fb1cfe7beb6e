// Stand-in for the Baidu MapCom SDK's WalkingRouteLine (missing from the SDK copy). Only its type is
// used, as the element of the copy's WalkingRouteResult.
package com.baidu.mapcom.search.route;

public class WalkingRouteLine {
}
