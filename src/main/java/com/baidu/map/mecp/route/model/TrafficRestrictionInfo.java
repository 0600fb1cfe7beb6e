/*
 * Holds traffic-restriction data for one city: a city id and name plus a list of LimitData
 * entries, each with date, rule and area strings. Both classes are plain holders with public
 * fields. Each has a no-argument constructor for filling fields one at a time, and getters and
 * setters that apply no checks or conversion.
 */
package com.baidu.map.mecp.route.model;

import java.util.List;

public class TrafficRestrictionInfo {

    /**
     * Static nested, so a LimitData can be built without an enclosing TrafficRestrictionInfo.
     */
    public static class LimitData {

        public String date;
        public String rule;
        public String area;

        public LimitData() {}

        public LimitData(String date, String rule, String area) {
            this.date = date;
            this.rule = rule;
            this.area = area;
        }

        public String getArea() {
            return area;
        }

        public String getDate() {
            return date;
        }

        public String getRule() {
            return rule;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }
    }

    public int cityId;
    public String cityName;
    public List<LimitData> limitData;

    public TrafficRestrictionInfo() {}

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getLimitData.
     */
    public TrafficRestrictionInfo(int cityId, String cityName, List<LimitData> limitData) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.limitData = limitData;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<LimitData> getLimitData() {
        return limitData;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLimitData(List<LimitData> limitData) {
        this.limitData = limitData;
    }
}
