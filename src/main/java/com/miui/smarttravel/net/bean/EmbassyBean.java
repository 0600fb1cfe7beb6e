/*
 * Holds embassy contact details: address, working hours, a list of phone numbers, website, source,
 * file download address, title and deep link. Each getter returns its field unchanged, so any
 * field, the phone list included, can be null when absent.
 */
package com.miui.smarttravel.net.bean;

import java.util.List;

public class EmbassyBean {
    public String address; // 详细地址
    public String workingTime; // 工作时间
    public List<String> phone; // 电话集合
    public String website; // 网页
    public String source; // 来源
    public String download; // 文件下载地址
    public String title; //标题
    public String deeplink;// 深度链接

    public String getAddress() {
        return address;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDownload() {
        return download;
    }

    public List<String> getPhone() {
        // The list itself is returned, so a change made by the caller also changes the list of
        // this bean.
        return phone;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsite() {
        return website;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }
}
