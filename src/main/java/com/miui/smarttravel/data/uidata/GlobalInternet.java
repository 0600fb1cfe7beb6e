package com.miui.smarttravel.data.uidata;

/**
 * The roaming data card: a package on sale for the destination, or the order already on the
 * phone's virtual SIM with its state and what remains of it.
 */
public class GlobalInternet extends BaseCardData {
    public String areaId;
    public String areaName;
    public String deadLine;
    public String detailAction;
    public int orderType;
    public String presentPrice;
    public String originalPrice;
    public String productDescription;
    public String productName;
    public long productId;
    public String productType;
    public String remainTime;
    public String remainTraffic;
    public long simInfoId;
    public int simStatus;
    public boolean enable;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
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

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getRemainTraffic() {
        return remainTraffic;
    }

    public void setRemainTraffic(String remainTraffic) {
        this.remainTraffic = remainTraffic;
    }

    public long getSimInfoId() {
        return simInfoId;
    }

    public void setSimInfoId(long simInfoId) {
        this.simInfoId = simInfoId;
    }

    public int getSimStatus() {
        return simStatus;
    }

    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
