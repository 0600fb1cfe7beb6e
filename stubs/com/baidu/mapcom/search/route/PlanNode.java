// Stand-in for the Baidu MapCom SDK's PlanNode (missing from the SDK copy): an end of a route.
package com.baidu.mapcom.search.route;

import com.baidu.mapcom.model.LatLng;

public class PlanNode {

    private final LatLng location;

    public PlanNode(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
