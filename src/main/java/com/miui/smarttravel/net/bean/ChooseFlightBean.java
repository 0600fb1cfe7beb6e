/*
 * Holds the schedule data for one chosen flight as strings plus an int duration. Besides the plain
 * accessors, it derives a day difference by passing the planned departure and arrival date-time
 * strings to TimeUtils.daysBetweenDates. It then formats that difference as a signed suffix for
 * display. The two derived methods depend on depPlanDateTime and arrPlanDateTime being set in a
 * form TimeUtils can read.
 */
package com.miui.smarttravel.net.bean;

import app.footprint.util.TimeUtils;

public class ChooseFlightBean {
    public String flightNo;   // 航班号
    public String date;     // 日期
    public String depAirport;   // 出发机场
    public String arrAirport;   // 到达机场
    public String depPlanDateTime;   // 出发时间
    public String arrPlanDateTime;   // 到达时间
    public String depZone;   // 出发时区
    public String arrZone;   // 达到时区
    public String depStationCode;   // 起飞航站楼
    public String arrStationCode;   // 降落航站楼
    public int flyDuration;   // 飞行时长


    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getDepPlanDateTime() {
        return depPlanDateTime;
    }

    public void setDepPlanDateTime(String depPlanDateTime) {
        this.depPlanDateTime = depPlanDateTime;
    }

    public String getArrPlanDateTime() {
        return arrPlanDateTime;
    }

    public void setArrPlanDateTime(String arrPlanDateTime) {
        this.arrPlanDateTime = arrPlanDateTime;
    }

    public String getDepZone() {
        return depZone;
    }

    public void setDepZone(String depZone) {
        this.depZone = depZone;
    }

    public String getArrZone() {
        return arrZone;
    }

    public void setArrZone(String arrZone) {
        this.arrZone = arrZone;
    }

    public String getDepStationCode() {
        return depStationCode;
    }

    public void setDepStationCode(String depStationCode) {
        this.depStationCode = depStationCode;
    }

    public String getArrStationCode() {
        return arrStationCode;
    }

    public void setArrStationCode(String arrStationCode) {
        this.arrStationCode = arrStationCode;
    }

    public int getFlyDuration() {
        return flyDuration;
    }

    public void setFlyDuration(int flyDuration) {
        this.flyDuration = flyDuration;
    }

    // 获取出发日 - 到达日差异天数
    public int getDepArrDayDiff() {
        // Departure is passed first and arrival second. getDepArrDayDiffStr marks positive results
        // with a plus sign.
        return TimeUtils.daysBetweenDates(depPlanDateTime, arrPlanDateTime);
    }


    // 获取到达日比出发日多/少几天
    public String getDepArrDayDiffStr() {
        // The difference is computed once and reused for both the sign test and the text.
        final int diff = getDepArrDayDiff();
        String diffStr = "";
        // Zero yields an empty string, so a same-day result shows no suffix. For example, 1
        // becomes "+1" and -1 becomes "-1", because the minus comes from the own string form of
        // the int. 0 becomes "".
        if (diff != 0) {
            if (diff > 0) {
                diffStr = "+";
            }
            diffStr = diffStr + diff;
        }

        return diffStr;
    }

    @Override
    public String toString() {
        // Prints every field, and null strings appear as "null".
        return "ChooseFlightBean{" +
                "flightNo='" + flightNo + '\'' +
                ", date='" + date + '\'' +
                ", depAirport='" + depAirport + '\'' +
                ", arrAirport='" + arrAirport + '\'' +
                ", depPlanDateTime='" + depPlanDateTime + '\'' +
                ", arrPlanDateTime='" + arrPlanDateTime + '\'' +
                ", depZone='" + depZone + '\'' +
                ", arrZone='" + arrZone + '\'' +
                ", depStationCode='" + depStationCode + '\'' +
                ", arrStationCode='" + arrStationCode + '\'' +
                ", flyDuration=" + flyDuration +
                '}';
    }
}
