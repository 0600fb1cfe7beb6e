/*
 * Holds one taxi product's title, description and three integers: duration, price and
 * receiveDuration. A TaxiInfo is built empty and filled through setters, so any integer not set
 * reads as 0 and any string as null; no checks or unit conversion are applied.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 出租车产品信息model
 */
public class TaxiInfo {

    public String title;
    public int duration;
    public int price;
    public int receiveDuration;
    public String describe;

    public TaxiInfo() {
    }

    public String getDescribe() {
        return describe;
    }

    public int getDuration() {
        return duration;
    }

    public int getPrice() {
        return price;
    }

    public int getReceiveDuration() {
        return receiveDuration;
    }

    public String getTitle() {
        return title;
    }


    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReceiveDuration(int receiveDuration) {
        this.receiveDuration = receiveDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
