// Stand-in for the Amap ITS SDK's ETDParams (missing from the SDK copy): the inputs of an ETD
// (estimated time of departure) request, read by ReqETD. Coordinates are sent only when above 0 and
// carType from 0 up, so the defaults leave them out.
package com.autonavi.its.protocol.model;

public class ETDParams {

    public double originLongitude;
    public double originLatitude;
    public String originId;
    public String originType;
    public double destinationLongitude;
    public double destinationLatitude;
    public String destinationId;
    public String parentId;
    public String destinationType;
    public int strategy;
    public String province;
    public String number;
    public int carType = -1;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String firstTime;
    public int interval;
    public int count;

    public double getOriginLongitude() {
        return originLongitude;
    }

    public double getOriginLatitude() {
        return originLatitude;
    }

    public String getOriginId() {
        return originId;
    }

    public String getOriginType() {
        return originType;
    }

    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getProvince() {
        return province;
    }

    public String getNumber() {
        return number;
    }

    public int getCarType() {
        return carType;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }
}
