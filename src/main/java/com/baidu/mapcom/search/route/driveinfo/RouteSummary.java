/*
 * Describes the single worst road of a driving route, as picked by buildRouteSummary: its name,
 * the total length of its problem segments and whether that total is congestion or blockage.
 */
package com.baidu.mapcom.search.route.driveinfo;

public class RouteSummary {
    /**
     * Holds the blocked total or the congestion total, whichever routeTraffic names.
     */
    public double congestLength;
    public String routeName;
    public RouteTraffic routeTraffic;

    public enum  RouteTraffic{
        /**拥堵*/
        CONGESTION,
        /**阻塞*/
        BLOCKED;
    }

    public double getCongestLength() {
        return congestLength;
    }

    public String getRouteName() {
        return routeName;
    }

    public RouteTraffic getRouteTraffic() {
        return routeTraffic;
    }

    public void setCongestLength(double congestLength) {
        this.congestLength = congestLength;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRouteTraffic(RouteTraffic routeTraffic) {
        this.routeTraffic = routeTraffic;
    }
}
