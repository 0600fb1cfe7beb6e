/*
 * Holds the next city and country names as plain strings. Each getter returns its field unchanged,
 * null included.
 */
package com.miui.smarttravel.net.bean;

public class NextFootprintBean {
    public String nextCity; // 下一个城市
    public String nextCountry; // 下一个国家

    public String getNextCity() {
        return nextCity;
    }

    public String getNextCountry() {
        return nextCountry;
    }

    public void setNextCity(String nextCity) {
        this.nextCity = nextCity;
    }

    public void setNextCountry(String nextCountry) {
        this.nextCountry = nextCountry;
    }
}
