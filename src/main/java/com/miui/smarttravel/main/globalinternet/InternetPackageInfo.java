/*
 * Describes one purchasable internet package as public string fields with plain getters and
 * setters and no logic. @Keep tells code shrinking to keep the class and its members under their
 * names.
 */
package com.miui.smarttravel.main.globalinternet;

import androidx.annotation.Keep;

@Keep
public class InternetPackageInfo {
    public String superProductName;
    /**
     * Both prices are kept as strings, so no currency handling, rounding or comparison of original
     * against present price happens here.
     */
    public String originalPrice;
    public String presentPrice;
    /**
     * The area is carried both as an id and as a display name, and the two are set separately with
     * no check that they agree.
     */
    public String areaId;
    public String productId;
    public String areaName;
    public String productDescription;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getSuperProductName() {
        return superProductName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSuperProductName(String superProductName) {
        this.superProductName = superProductName;
    }
}
