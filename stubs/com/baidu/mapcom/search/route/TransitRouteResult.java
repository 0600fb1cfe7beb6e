// Stand-in for the Baidu MapCom SDK's TransitRouteResult (missing from the SDK copy). Only its type is used: the
// listener method that receives it is never reached, as the app issues smart searches alone.
package com.baidu.mapcom.search.route;

import com.baidu.mapcom.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
