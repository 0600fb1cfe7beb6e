// Stand-in for the Baidu MapCom SDK's GeoCodeResult (missing from the SDK copy): where an address lies.
package com.baidu.mapcom.search.geocode;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    public LatLng location;
    public String address;

    public GeoCodeResult(ERRORNO error) {
        super(error);
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
