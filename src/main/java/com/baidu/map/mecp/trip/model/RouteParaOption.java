/*
 * Collects route request parameters through chained setters that each return this, e.g. new
 * RouteParaOption().startName("A").startPoint(lat, lon).endPoint(lat2, lon2). Coordinates are
 * boxed Double, so an unset point reads as null rather than 0.0.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 路线请求参数
 */
public class RouteParaOption {

    public enum RentCarPage{
        rent_car_main,   //首页
        rent_car_taxi,   //网约车
        rent_car_express, //快车
        rent_car_vip     //专车
    }

    /**
     * Set to rent_car_main in the constructor, so a freshly built option has a page unless a
     * caller replaces it.
     */
    public RentCarPage rentCarPage;

    public String startName;
    public Double startLat;
    public Double startLon;

    public String endName;
    public Double endLat;
    public Double endLon;

    public RouteParaOption() {
        this.rentCarPage = RentCarPage.rent_car_main;
    }

    public RouteParaOption endName(String name) {
        this.endName = name;
        return this;
    }

    /**
     * Latitude first, then longitude, matching startPoint; both are stored as given, nulls
     * included.
     */
    public RouteParaOption endPoint(Double latitude, Double longitude) {
        this.endLat = latitude;
        this.endLon = longitude;
        return this;
    }

    public Double getEndLat() {
        return endLat;
    }

    public Double getEndLon() {
        return endLon;
    }

    public String getEndName() {
        return endName;
    }

    public RentCarPage getRentCarPage() {
        return rentCarPage;
    }

    public Double getStartLat() {
        return startLat;
    }

    public Double getStartLon() {
        return startLon;
    }

    public String getStartName() {
        return startName;
    }

    /**
     * Passing null here replaces the rent_car_main default with null.
     */
    public RouteParaOption rentCarPage(RentCarPage rentCarPage) {
        this.rentCarPage = rentCarPage;
        return this;
    }

    public RouteParaOption startName(String name) {
        this.startName = name;
        return this;
    }

    public RouteParaOption startPoint(Double latitude, Double longitude) {
        this.startLat = latitude;
        this.startLon = longitude;
        return this;
    }

}
