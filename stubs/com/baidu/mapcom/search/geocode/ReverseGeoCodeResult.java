// Stand-in for the Baidu MapCom SDK's ReverseGeoCodeResult (missing from the SDK copy): the address of a point.
package com.baidu.mapcom.search.geocode;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public LatLng location;
    public String address;

    public ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
