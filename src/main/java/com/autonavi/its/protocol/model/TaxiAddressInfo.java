/*
 * Turns taxi address JSON into objects holding a distance string, a display name, a full address
 * and a Coordinate for the POI location. parseArray calls parse once per array slot, and parse
 * fills the fields through private setters, reading the coordinates from a nested "poiLocation"
 * object.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出租车poi
 *
 */
public class TaxiAddressInfo {
    /**
     * Never returns null. Null input gives an object whose fields are all null. For non-null
     * input, a missing or non-object poiLocation gives NaN coordinates. Missing
     * longitude or latitude becomes NaN.
     */
    public static TaxiAddressInfo parse(JSONObject jsonObject) {
        // The object is created before the null check, which is what lets parse return a value for
        // null input.
        TaxiAddressInfo addressInfo=new TaxiAddressInfo();
        if(jsonObject!=null){
            addressInfo.setDistance(jsonObject.optString("distance"));
            addressInfo.setDisplayName(jsonObject.optString("displayName"));
            addressInfo.setAddress(jsonObject.optString("address"));
            JSONObject poiLocationObj = jsonObject
                    .optJSONObject("poiLocation");
            // A fresh Coordinate is built for every non-null input, so mCoordinate is set whenever
            // jsonObject is non-null, even when poiLocation is absent.
            Coordinate poiLocation = new Coordinate();
            poiLocation.setLongitude(poiLocationObj != null ? poiLocationObj.optDouble("longitude") : Double.NaN);
            poiLocation.setLatitude(poiLocationObj != null ? poiLocationObj.optDouble("latitude") : Double.NaN);
            addressInfo.setCoordinate(poiLocation);
        }
        return addressInfo;
    }

    /**
     * Returns an empty list, never null, for a null array; unlike Rule.parserArray, entries that
     * are not JSON objects are kept as empty TaxiAddressInfo objects, so the list has exactly
     * array.length() elements.
     */
    public static List<TaxiAddressInfo> parseArray(JSONArray array) {
        List<TaxiAddressInfo> addressInfos=new ArrayList<TaxiAddressInfo>();
        if(array!=null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                addressInfos.add(parse(jsonObject));
            }
        }
        return addressInfos;
    }
    public Coordinate mCoordinate;
    /** 距离，单位千米 */
    public String mDistance;
    /** 地址简要名称 */
    public String mDisplayName;
    /** 详细地址 */
    public String mAddress;

    public String getAddress() {
        return mAddress;
    }

    public Coordinate getCoordinate() {
        return mCoordinate;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDistance() {
        return mDistance;
    }

    private void setAddress(String address) {
        this.mAddress = address;
    }

    private void setCoordinate(Coordinate coordinate) {
        this.mCoordinate = coordinate;
    }

    private void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    private void setDistance(String distance) {
        this.mDistance = distance;
    }

    @Override
    public String toString() {
        StringBuffer buffer = StringUtils.newBuffer("\n   [TaxiAddressInfo :");
        // mDistance is kept as the raw string, and the kilometre suffix is appended only for
        // display.
        buffer.append(StringUtils.newBuilder("\n       距离: ").append(getDistance()).append("千米").toString());
        buffer.append("\n       位置:(经度:"+getCoordinate().getLongitude()+" 纬度:"+getCoordinate().getLatitude()+")");
        buffer.append("\n       地址简要名称:"+getDisplayName());
        buffer.append("\n       详细地址:"+getAddress());
        buffer.append("\n   ]");
        return buffer.toString();
    }

}
