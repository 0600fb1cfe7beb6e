// Stand-in for the Baidu MapCom SDK's GeoCodeOption (missing from the SDK copy): an address to geocode, within a city.
package com.baidu.mapcom.search.geocode;

public class GeoCodeOption {

    public String city;
    public String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
