/*
 * Holds the display strings for a traffic ticket card, all derived once from a TrafficBean.
 * setTrafficBean first lets the bean build its tip and button data and stores the bean. It then
 * reformats the departure and arrival times and picks a duration line. Only flight beans also get
 * actual-time strings and the flags that say whether real times existed. The getters and setters
 * just expose these fields, so the values stay as they are until setTrafficBean is called again.
 */
package com.miui.smarttravel.data.uidata.traffic;

import android.text.TextUtils;

import app.footprint.util.TimeUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.uidata.BaseCardData;

public class BaseTrafficTicket extends BaseCardData {

    public String depDateTimeStr;
    public String arrDateTimeStr;

    /**
     * 实际起飞的提示文字
     */
    public String depActualTimeStr;

    /**
     * 实际到达的提示文字
     */
    public String arrActualTimeStr;

    /**
     * 时长（或终点站、时刻表）提示文字
     */
    public String durationStr;

    public boolean hasDepRealDateTime;
    public boolean hasArrRealDateTime;
    public TrafficBean trafficBean;

    public void setTrafficBean(TrafficBean trafficBean) {
        trafficBean.fillTravelTipAndBtnData();
        this.trafficBean = trafficBean;
        // Times arrive in "yyyy-MM-dd HH:mm" form and are cut to "HH:mm", so the day does not
        // appear in the card text.
        setDepDateTimeStr(TimeUtils.reformatDate(trafficBean.getDepDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
        setArrDateTimeStr(TimeUtils.reformatDate(trafficBean.getArrDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
        // Three cases are checked in order: with no destination, the terminal-station text; for a
        // train, the fixed schedule text; otherwise the duration in minutes converted to
        // milliseconds, e.g. 90 becomes 5,400,000 before formatting.
        setDurationStr(!trafficBean.hasDestination() ? STApp.appContext.getString(R.string.train_ter_station, trafficBean.getTerStationName()) :
                trafficBean.isTrain() ? STApp.appContext.getString(R.string.alarm_clock_train_schedule) :
                        TimeUtils.formatDuration(trafficBean.getDuration() * 60000));
        // Non-flight beans leave the actual-time strings and both flags untouched, so a new ticket
        // keeps null and false for them.
        if (trafficBean.isFlight()) {
            setHasDepRealDateTime(!TextUtils.isEmpty(trafficBean.getDepRealDateTime()));
            setHasArrRealDateTime(!TextUtils.isEmpty(trafficBean.getArrRealDateTime()));
            // When no real time is present, the ready time is shown instead, and the flag lets the
            // view tell the two apart.
            setDepActualTimeStr(TimeUtils.reformatDate(hasDepRealDateTime ? trafficBean.getDepRealDateTime() : trafficBean.getDepReadyDateTime(),
                    "yyyy-MM-dd HH:mm", "HH:mm"));
            setArrActualTimeStr(TimeUtils.reformatDate(hasArrRealDateTime ? trafficBean.getArrRealDateTime() : trafficBean.getArrReadyDateTime(),
                    "yyyy-MM-dd HH:mm", "HH:mm"));
        }


    }

    public boolean hasArrRealDateTime() {
        return hasArrRealDateTime;
    }

    public boolean hasDepRealDateTime() {
        return hasDepRealDateTime;
    }

    public String getArrActualTimeStr() {
        return arrActualTimeStr;
    }

    public String getDepActualTimeStr() {
        return depActualTimeStr;
    }

    public String getDepDateTimeStr() {
        return depDateTimeStr;
    }

    public String getArrDateTimeStr() {
        return arrDateTimeStr;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setArrDateTimeStr(String arrDateTimeStr) {
        this.arrDateTimeStr = arrDateTimeStr;
    }

    public void setDepDateTimeStr(String depDateTimeStr) {
        this.depDateTimeStr = depDateTimeStr;
    }

    public void setDepActualTimeStr(String depActualTimeStr) {
        this.depActualTimeStr = depActualTimeStr;
    }

    public void setArrActualTimeStr(String arrActualTimeStr) {
        this.arrActualTimeStr = arrActualTimeStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setHasArrRealDateTime(boolean hasArrRealDateTime) {
        this.hasArrRealDateTime = hasArrRealDateTime;
    }

    public void setHasDepRealDateTime(boolean hasDepRealDateTime) {
        this.hasDepRealDateTime = hasDepRealDateTime;
    }

    public TrafficBean getTrafficBean() {
        return trafficBean;
    }
}
