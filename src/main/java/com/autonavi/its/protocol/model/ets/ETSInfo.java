/*
 * Collects a JSON array of route objects into a list of Route, one per element in array order,
 * each built by Route.parser.
 */
package com.autonavi.its.protocol.model.ets;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ETSInfo {

    /**
     * Starts as an empty list, so a null or empty array yields an empty list rather than null;
     * getRouteList returns this same list.
     */
    public List<Route> mRoutes = new ArrayList<Route>();

    public static ETSInfo parser(JSONArray jsonArray) {
        ETSInfo etsInfo = new ETSInfo();
        if (jsonArray != null && jsonArray.length() > 0) {
            int round_count = jsonArray.length();

            for (int i = 0; i < round_count; i++) {
                Route route = Route.parser(jsonArray.optJSONObject(i));
                etsInfo.addRoute(route);
            }
        }
        return etsInfo;
    }

    private void addRoute(Route route) {
        mRoutes.add(route);
    }

    public List<Route> getRouteList() {
        return mRoutes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[ ETSInfo ");
        sb.append(" route list: ").append(getRouteList());
        sb.append(" ]");
        return sb.toString();
    }
}
