/*
 * Holds the footprint detail data: the trip count and lead percentage as strings, the city
 * coordinates, the country and province name lists, the farthest location and an abroad flag. The
 * lists and nested objects stay null until their setters are called.
 */
package com.miui.smarttravel.main.footprint.data;

import java.util.List;

/**
 * 二级足迹数据
 *
 */
public class FootprintData {
    private FarthestLocation farthestLocation;
    private String tripNum;
    private List<Coordinate> cityList;
    private List<String> countryList;
    private List<String> provinceList;
    /**
     * An int flag read by isAbroad, where only 1 means abroad.
     */
    private int abroad;
    private String leadPercent;

    public int getAbroad() {
        return abroad;
    }

    public List<Coordinate> getCityList() {
        return cityList;
    }

    public List<String> getCountryList() {
        return countryList;
    }

    public FarthestLocation getFarthestLocation() {
        return farthestLocation;
    }

    public String getLeadPercent() {
        return leadPercent;
    }

    public List<String> getProvinceList() {
        return provinceList;
    }

    public String getTripNum() {
        return tripNum;
    }

    public boolean isAbroad() {
        return abroad == 1;
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }

    public void setCityList(List<Coordinate> cityList) {
        this.cityList = cityList;
    }

    public void setCountryList(List<String> countryList) {
        this.countryList = countryList;
    }

    public void setFarthestLocation(FarthestLocation farthestLocation) {
        this.farthestLocation = farthestLocation;
    }

    public void setLeadPercent(String leadPercent) {
        this.leadPercent = leadPercent;
    }

    public void setProvinceList(List<String> provinceList) {
        this.provinceList = provinceList;
    }

    public void setTripNum(String tripNum) {
        this.tripNum = tripNum;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing FootprintData to be
     * created.
     */
    public class FarthestLocation {
        private String city;

        /**
         * Distance to that city as a long. This class does not fix its unit.
         */
        private long distance;

        public String getCity() {
            return city;
        }

        public long getDistance() {
            return distance;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }
    }

    /**
     * One city with its latitude and longitude as doubles. Like FarthestLocation, it is non-static
     * and tied to an enclosing FootprintData instance.
     */
    public class Coordinate {
        private String city;
        private double lat;
        private double lng;

        public String getCity() {
            return city;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

}
