/*
 * Bundles a driving route's traffic analysis: a RouteSummary, an overall TRAFFIC level and
 * per-segment items of TrafficInfo or a subclass. The fields are public and are also reachable
 * through plain getters and setters.
 */
package com.baidu.mapcom.search.route.driveinfo;

import java.util.List;

public class DriveRouteInfo<T extends TrafficInfo> {
    public RouteSummary routeSummary;
    public TRAFFIC traffic;
    public List<T>  items;
    public static enum  TRAFFIC
    {
        /**
         * 无拥堵
         */
        NO_CONGESTION(0),
        /**
         * 畅通
         */
        UNBLOCKED(1),
        /**
         * 缓行
         */
        SLOWLY(2),
        /**
         * 拥堵
         */
        CONGESTION(3),
        /**
         * 阻塞
         */
        BLOCKED(4);

        /**
         * The codes run from 0 to 4. CONGESTION and BLOCKED carry 3 and 4, the same status codes
         * that DriveRouteCongestionParser sums.
         */
        public int value = 0;

        private TRAFFIC(int value)
        {
            this.value = value;
        }

        public int getInt()
        {
            return this.value;
        }
    }

    public List<T> getItems() {
        return items;
    }

    public RouteSummary getRouteSummary() {
        return routeSummary;
    }

    public TRAFFIC getTraffic() {
        return traffic;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setRouteSummary(RouteSummary routeSummary) {
        this.routeSummary = routeSummary;
    }

    public void setTraffic(TRAFFIC traffic) {
        this.traffic = traffic;
    }
}
