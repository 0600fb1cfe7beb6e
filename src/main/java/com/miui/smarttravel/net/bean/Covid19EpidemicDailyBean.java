/*
 * Response model for an epidemic briefing, holding city-level cumulative counts, a country-level
 * action list and a region name. City counts are stored as ints but read back as strings. Any
 * count of zero or below becomes an empty string, while the deadline stays a raw long.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

/**
 * 接口：疫情简报
 */
public class Covid19EpidemicDailyBean {

    // 城市疫情简报
    public CityLive cityLive;
    // 国家疫情简报
    public CountryLive countryLive;
    // 地区名
    public String regionName;

    public CityLive getCityLive() {
        return cityLive;
    }

    public CountryLive getCountryLive() {
        return countryLive;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setCityLive(CityLive cityLive) {
        this.cityLive = cityLive;
    }

    public void setCountryLive(CountryLive countryLive) {
        this.countryLive = countryLive;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * CityLive and CountryLive are inner, non-static classes, so each instance holds a reference
     * to an enclosing Covid19EpidemicDailyBean and is created through one.
     */
    public class CityLive {
        public long statisticsDeadline; // 截止时间
        public int totalSureCount; // 累计确诊人数
        public int totalCureCount; // 累计治愈人数
        public int totalDieCount; // 累计死亡人数

        public long getStatisticsDeadline() {
            return statisticsDeadline;
        }

        public String getTotalCureCount() {
            // For example, 120 becomes "120", while 0 or -5 becomes "", so zero reads the same as
            // blank. The two getters below follow the same rule.
            return (totalCureCount > 0) ? (totalCureCount + "") : "" ;
        }

        public String getTotalDieCount() {
            return (totalDieCount > 0) ? (totalDieCount + "") : "" ;
        }

        public String getTotalSureCount() {
            return (totalSureCount > 0) ? (totalSureCount + "") : "" ;
        }

        public void setStatisticsDeadline(long statisticsDeadline) {
            this.statisticsDeadline = statisticsDeadline;
        }

        public void setTotalCureCount(int totalCureCount) {
            this.totalCureCount = totalCureCount;
        }

        public void setTotalDieCount(int totalDieCount) {
            this.totalDieCount = totalDieCount;
        }

        public void setTotalSureCount(int totalSureCount) {
            this.totalSureCount = totalSureCount;
        }
    }

    public class CountryLive {
        // 国家动作列表
        public List<Action> actions;

        /**
         * Returned as is and may be null; unlike the list getters in other beans, there is no
         * empty-list fallback here.
         */
        public List<Action> getActions() {
            return actions;
        }

        public void setActions(List<Action> actions) {
            this.actions = actions;
        }
    }

}
