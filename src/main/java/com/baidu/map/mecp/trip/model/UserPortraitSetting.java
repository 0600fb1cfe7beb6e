/*
 * Flat settings-page record that keeps every value as an unparsed String, including coordinates
 * and on/off duty times. Instances are either built empty and filled through the setters, or built
 * in one call through the full constructor. Each getter and setter touches exactly one field.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 设置页面用户个人画像数据 bean
 */
public class UserPortraitSetting {
    /**
     * 私家车车牌号
     */
    public String carNum;

    /**
     * 常用上班工具
     */
    public String commutingTool;

    /**
     * 常用住所名称
     */
    public String homeName;

    /**
     * 常用住所坐标
     */
    public String homeCoordinate;

    /**
     * 常用上班地名称
     */
    public String companyName;


    /**
     * 常用上班地址坐标
     */
    public String companyCoordinate;

    /**
     * 上班时间
     */
    public String onDutyTime;

    /**
     * 下班时间
     */
    public String offDutyTime;

    /**
     * All fields start as null, so readers must handle missing values until the setters run.
     */
    public UserPortraitSetting() {

    }

    /**
     * Takes the eight values in declaration order. All are Strings, so swapping two arguments,
     * such as the home and company coordinates, is not caught by the compiler.
     */
    public UserPortraitSetting(String carNum, String commutingTool, String homeName, String homeCoordinate, String companyName, String companyCoordinate, String onDutyTime, String offDutyTime) {
        this.carNum = carNum;
        this.commutingTool = commutingTool;
        this.homeName = homeName;
        this.homeCoordinate = homeCoordinate;
        this.companyName = companyName;
        this.companyCoordinate = companyCoordinate;
        this.onDutyTime = onDutyTime;
        this.offDutyTime = offDutyTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCommutingTool() {
        return commutingTool;
    }

    public String getCompanyCoordinate() {
        return companyCoordinate;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns the coordinate text exactly as stored; no format is imposed or checked here.
     */
    public String getHomeCoordinate() {
        return homeCoordinate;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getOffDutyTime() {
        return offDutyTime;
    }

    /**
     * Duty times are likewise returned as stored text, with no time parsing in this class.
     */
    public String getOnDutyTime() {
        return onDutyTime;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCommutingTool(String commutingTool) {
        this.commutingTool = commutingTool;
    }

    public void setCompanyCoordinate(String companyCoordinate) {
        this.companyCoordinate = companyCoordinate;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHomeCoordinate(String homeCoordinate) {
        this.homeCoordinate = homeCoordinate;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setOffDutyTime(String offDutyTime) {
        this.offDutyTime = offDutyTime;
    }

    public void setOnDutyTime(String onDutyTime) {
        this.onDutyTime = onDutyTime;
    }
}
