/*
 * Holds a list of past trips together with the id and departure timestamp of the next trip. Every
 * getter returns its field as is, so tripList and nextTripId may be null, and nextDepTimestamp is
 * 0 when never set.
 */
package com.miui.smarttravel.net.bean;

import java.util.List;

// 历史行程数据
public class HistoryTravelsBean {

    // 下一个行程出发时间
    public long nextDepTimestamp;
    // 下一个行程 id
    public String nextTripId;
    // 行程列表
    public List<TravelListBean> tripList;

    public long getNextDepTimestamp() {
        return nextDepTimestamp;
    }

    public String getNextTripId() {
        return nextTripId;
    }

    public List<TravelListBean> getTripList() {
        return tripList;
    }

    public void setNextDepTimestamp(long nextDepTimestamp) {
        this.nextDepTimestamp = nextDepTimestamp;
    }

    public void setNextTripId(String nextTripId) {
        this.nextTripId = nextTripId;
    }

    public void setTripList(List<TravelListBean> tripList) {
        this.tripList = tripList;
    }
}
