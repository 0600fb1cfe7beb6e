/*
 * One train passenger slot, read from numbered SMS-data keys and marked Serializable. isEmpty
 * decides whether TrainBean keeps the slot.
 */
package com.miui.smarttravel.sms.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TrainPassenger implements Serializable {
    // 乘客姓名
    public String name;
    // 车厢号
    public String carriageNo;
    // 座位类型
    public String seatType;
    // 座位号
    public String seatNo;
    // 铺位号
    public String berth;

    /**
     * A slot counts as empty only when all five strings are null or empty. A single filled field,
     * even a berth alone, keeps it in TrainBean's list, where a blank carriage number may then be
     * filled from the previous passenger.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getName()) && TextUtils.isEmpty(getCarriageNo())
                && TextUtils.isEmpty(getSeatType()) && TextUtils.isEmpty(getSeatNo())
                && TextUtils.isEmpty(getBerth());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarriageNo() {
        return carriageNo;
    }

    public void setCarriageNo(String carriageNo) {
        this.carriageNo = carriageNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getBerth() {
        return berth;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }
}
