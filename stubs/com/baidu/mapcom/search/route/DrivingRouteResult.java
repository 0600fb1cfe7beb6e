// Stand-in for the Baidu MapCom SDK's DrivingRouteResult (missing from the SDK copy): the routes of a
// driving search, as the copy's DrivingRouteOverlay shows them.
package com.baidu.mapcom.search.route;

import com.baidu.mapcom.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    public List<DrivingRouteLine> routeLines;

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
