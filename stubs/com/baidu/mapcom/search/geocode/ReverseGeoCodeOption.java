// Stand-in for the Baidu MapCom SDK's ReverseGeoCodeOption (missing from the SDK copy): a point to name.
package com.baidu.mapcom.search.geocode;

import com.baidu.mapcom.model.LatLng;

public class ReverseGeoCodeOption {

    public LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
