/*
 * Holds one internet order as mutable public fields, each mirrored by a getter and setter, with no
 * behaviour beyond isValid. The @Keep annotation tells code shrinking to leave the class and its
 * members in place under their names.
 */
package com.miui.smarttravel.main.globalinternet;

import androidx.annotation.Keep;

@Keep
public class InternetOrderInfo {
    /**
     * Independent of isValid: nothing in this class ties the enable flag to simInfoId, so a record
     * can be enabled yet invalid or the reverse.
     */
    public boolean enable;

    public String productType;
    public String productName;
    /**
     * Deadline, remaining traffic and remaining time are held as ready-made strings, so this class
     * does no parsing, unit conversion or arithmetic on them.
     */
    public String deadline;
    public String remainTraffic;
    /**
     * Zero is the "not usable" marker checked by isValid.
     */
    public long simInfoId;
    public int simStatus;
    public int orderType;
    public String detailAction;
    public String remainTime;

    public String areaName;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getDetailAction() {
        return detailAction;
    }

    public void setDetailAction(String detailAction) {
        this.detailAction = detailAction;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSimStatus() {
        return simStatus;
    }

    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    public void setSimInfoId(long simInfoId) {
        this.simInfoId = simInfoId;
    }

    public long getSimInfoId() {
        return simInfoId;
    }

    //区分是否可用
    public boolean isValid() {
        // Zero, which is also the default of an unset long field, marks the record unusable. Any
        // other value counts as valid, negative ones included, so 0L gives false and 5L or -1L
        // give true.
        return simInfoId != 0L;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getRemainTraffic() {
        return remainTraffic;
    }

    public void setRemainTraffic(String remainTraffic) {
        this.remainTraffic = remainTraffic;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

}
