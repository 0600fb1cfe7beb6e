/*
 * Carries one scenic point: its uid, name and desc, a latitude/longitude pair, three action
 * strings and five action URL strings. The eight-argument constructor fills the uid, name, desc,
 * coordinates and the ar, route and shoot actions. Every URL field stays null until its
 * setScenery…Url setter is called, and getters return fields as stored.
 */
package com.baidu.map.mecp.scenery;

public class SceneryPoi {

    public String name;
    public String desc;
    public String uid;
    public String arAction;
    public String arActionUrl;
    public String shootAction;
    public String shootActionUrl;
    public String poiDetailActionUrl;
    public String nearbyCateActionUrl;
    public String routeAction;
    public String routeActionUrl;
    public double latitude;
    public double longitude;

    /**
     * Leaves every string null and both coordinates at 0.0.
     */
    public SceneryPoi(){

    }

    /**
     * Latitude comes before longitude in the parameter list; SceneryResponseParser passes the
     * response's "y" as latitude and "x" as longitude here.
     */
    public SceneryPoi(String uid, String name, String desc, String arAction,
               String routeAction, double latitude, double longitude, String shootAction){
        this.uid = uid;
        this.name = name;
        this.desc = desc;
        this.arAction = arAction;
        this.routeAction = routeAction;
        this.latitude = latitude;
        this.longitude = longitude;
        this.shootAction = shootAction;
    }

    public String getArAction() {
        return arAction;
    }

    public String getDesc() {
        return desc;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getRouteAction() {
        return routeAction;
    }

    /**
     * The URL getters and setters carry a Scenery prefix that the field names lack, e.g.
     * setSceneryArActionUrl writes arActionUrl and getSceneryArActionUrl reads it back.
     */
    public String getSceneryArActionUrl() {
        return arActionUrl;
    }

    public String getSceneryNearbyCateActionUrl() {
        return nearbyCateActionUrl;
    }

    public String getSceneryPoiDetailActionUrl() {
        return poiDetailActionUrl;
    }

    public String getSceneryRouteActionUrl() {
        return routeActionUrl;
    }

    public String getSceneryShootActionUrl() {
        return shootActionUrl;
    }

    public String getShootAction() {
        return shootAction;
    }

    public String getUid() {
        return uid;
    }

    public void setSceneryArActionUrl(String arActionUrl) {
        this.arActionUrl = arActionUrl;
    }

    public void setSceneryNearbyCateActionUrl(String nearbyCateActionUrl) {
        this.nearbyCateActionUrl = nearbyCateActionUrl;
    }

    public void setSceneryPoiDetailActionUrl(String poiDetailActionUrl) {
        this.poiDetailActionUrl = poiDetailActionUrl;
    }

    public void setSceneryRouteActionUrl(String routeActionUrl) {
        this.routeActionUrl = routeActionUrl;
    }

    public void setSceneryShootActionUrl(String shootActionUrl) {
        this.shootActionUrl = shootActionUrl;
    }
}
