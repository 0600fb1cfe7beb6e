/*
 * Holds a list of stations, each with a code and a Chinese and an English name. The two-argument
 * Station constructor sets only the code and the Chinese name, so the English name stays null
 * until setStationNameEn is called.
 */
package com.miui.smarttravel.net.bean;

import app.footprint.util.CommonUtils;

import java.util.List;

public class StationsBean {
    public List<Station> stationList;
    /**
     * Static nested class, so a Station can be built without a StationsBean instance, for example
     * new StationsBean.Station(code, name).
     */
    public static class Station{
        public String stationCode;
        public String stationNameCn;
        public String stationNameEn;

        public Station(String stationCode, String stationNameCn){
            this.stationCode = stationCode;
            this.stationNameCn = stationNameCn;
        }

        public String getStationCode() {
            return stationCode;
        }

        /**
         * Unlike the other getters, this one passes the field through CommonUtils.emptyIfNull
         * instead of returning it directly.
         */
        public String getStationNameCn() {
            return CommonUtils.emptyIfNull(stationNameCn);
        }

        public String getStationNameEn() {
            return stationNameEn;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public void setStationNameCn(String stationNameCn) {
            this.stationNameCn = stationNameCn;
        }

        public void setStationNameEn(String stationNameEn) {
            this.stationNameEn = stationNameEn;
        }
    }

    public List<Station> getStationList() {
        return stationList;
    }

    public void setStationList(List<Station> stationList) {
        this.stationList = stationList;
    }
}
