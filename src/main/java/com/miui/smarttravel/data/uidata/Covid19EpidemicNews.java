/*
 * Card holding epidemic news items, menus and a region name, with a server position of 17 until
 * server data replaces it.
 */
package com.miui.smarttravel.data.uidata;

import app.footprint.util.CommonUtils;

import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;

import java.util.Collections;
import java.util.List;

public class Covid19EpidemicNews extends BaseCardData {

    public Covid19EpidemicNews() {
        setServerPosition(17);
    }

    public List<Covid19EpidemicNewsBean.Information> newsItems;
    public List<Covid19EpidemicNewsBean.Menu> menus;
    public String regionName;

    public String getCardTitle() {
        // Concatenates region name and title, region first, after passing each through
        // CommonUtils.emptyIfNull.
        return CommonUtils.emptyIfNull(regionName) + CommonUtils.emptyIfNull(getTitle());
    }

    public List<Covid19EpidemicNewsBean.Information> getNewsItems() {
        return newsItems;
    }

    public void setNewsItems(List<Covid19EpidemicNewsBean.Information> newsItems) {
        this.newsItems = newsItems;
    }

    public List<Covid19EpidemicNewsBean.Menu> getMenus() {
        // Never returns null: a missing list becomes an immutable empty list, so callers can
        // iterate without a check but must not add to the result.
        if (menus == null) {
            return Collections.emptyList();
        }

        return menus;
    }

    public void setMenus(List<Covid19EpidemicNewsBean.Menu> menus) {

        this.menus = menus;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
