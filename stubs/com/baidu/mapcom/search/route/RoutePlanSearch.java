// Stand-in for the Baidu MapCom SDK's RoutePlanSearch (missing from the SDK copy): the smart route
// search through the search stand-in (com.baidu.platform.base.SearchServer), parsed by the copy's
// SearchParser. Results reach the listener on the main thread.
package com.baidu.mapcom.search.route;

import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.platform.base.SearchParser;
import com.baidu.platform.base.SearchServer;
import com.baidu.platform.base.SearchType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean smartSearch(SmartRoutePlanOption option) {
        if (destroyed) {
            throw new IllegalStateException("RoutePlanSearch is destroyed");
        }
        if (option == null || option.from == null || option.to == null || listener == null) {
            return false;
        }
        SearchServer.search(new SearchParser() {
            {
                setSearchType(SearchType.SMART_ROUTE);
            }

            @Override
            public SearchResult createResult(SearchResult.ERRORNO errorNo, JSONObject json) {
                SmartRouteResult result = new SmartRouteResult(errorNo);
                JSONObject found = json.optJSONObject("result");
                JSONArray routes = found == null ? null : found.optJSONArray("routes");
                if (errorNo == SearchResult.ERRORNO.NO_ERROR && routes != null) {
                    result.routeLines = new ArrayList<>();
                    for (int i = 0; i < routes.length(); i++) {
                        result.routeLines.add(SmartRouteLine.parse(routes.optJSONObject(i)));
                    }
                }
                return result;
            }

            @Override
            public void notifySearchResult(SearchResult result, Object listener) {
                ((OnGetRoutePlanResultListener) listener).onGetSmartRouteResult((SmartRouteResult) result);
            }
        }, listener, () -> SearchServer.smartRoute(option.from.getLocation(), option.to.getLocation()));
        return true;
    }

    /** Searches already sent still report; new ones are refused. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
