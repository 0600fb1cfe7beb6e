// Stand-in for the Baidu MapCom SDK's RouteParaOption (missing from the SDK copy): the ends of a route
// to open in the Baidu Maps app, and the ride-hailing page to show.
package com.baidu.mapcom.utils.route;

import com.baidu.mapcom.model.LatLng;

public class RouteParaOption {

    public enum RentCarPage {
        rent_car_main,
        rent_car_express
    }

    public LatLng startPoint;
    public String startName;
    public LatLng endPoint;
    public String endName;
    public RentCarPage rentCarPage = RentCarPage.rent_car_main;

    public RouteParaOption startPoint(LatLng point) {
        this.startPoint = point;
        return this;
    }

    public RouteParaOption startName(String name) {
        this.startName = name;
        return this;
    }

    public RouteParaOption endPoint(LatLng point) {
        this.endPoint = point;
        return this;
    }

    public RouteParaOption endName(String name) {
        this.endName = name;
        return this;
    }

    public RouteParaOption rentCarPage(RentCarPage page) {
        this.rentCarPage = page;
        return this;
    }
}
