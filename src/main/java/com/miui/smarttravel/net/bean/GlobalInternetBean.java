/*
 * Wraps the single product object; the getter and setter pass the InternetPackageInfo through
 * unchanged, null included.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.main.globalinternet.InternetPackageInfo;

public class GlobalInternetBean {

    // 产品
    public InternetPackageInfo product;

    public InternetPackageInfo getProduct() {
        return product;
    }

    public void setProduct(InternetPackageInfo product) {
        this.product = product;
    }
}
