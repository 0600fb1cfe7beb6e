/*
 * One flight passenger slot, read from numbered SMS-data keys. isEmpty decides whether FlightBean
 * keeps the slot.
 */
package com.miui.smarttravel.sms.bean;

import android.text.TextUtils;

public class FlightPassenger {
    // 乘机者姓名
    public String name;
    // 密文
    public String cipherText;
    // 座位号
    public String seatNo;
    // 乘机者状态
    public int status;

    /**
     * Status is left out, so a passenger with only a status counts as empty. Null and empty
     * strings both count as missing.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getName()) && TextUtils.isEmpty(getCipherText()) && TextUtils.isEmpty(getSeatNo());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
