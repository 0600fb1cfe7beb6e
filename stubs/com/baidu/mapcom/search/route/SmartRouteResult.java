// Stand-in for the Baidu MapCom SDK's SmartRouteResult (missing from the SDK copy): the plans of a smart route search.
package com.baidu.mapcom.search.route;

import com.baidu.mapcom.search.core.SearchResult;

import java.util.List;

public class SmartRouteResult extends SearchResult {

    public List<SmartRouteLine> routeLines;

    public SmartRouteResult(ERRORNO error) {
        super(error);
    }

    public List<SmartRouteLine> getRouteLines() {
        return routeLines;
    }
}
