/*
 * Pairs an int supplier with a desc string; getDesc routes desc through CommonUtils.emptyIfNull,
 * while setDesc stores it unchanged.
 */
package com.miui.smarttravel.data.database.entity;

import app.footprint.util.CommonUtils;

public class Source {
    public int    supplier;
    public String desc;

    public String getDesc() {
        return CommonUtils.emptyIfNull(desc);
    }

    public int getSupplier() {
        return supplier;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }
}
