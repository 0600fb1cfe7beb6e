package com.miui.smarttravel.data.database.entity;

/**
 * One banner tip of a trip, as the server sends it in the bannerTips JSON list. type is
 * "train_stop", "flight_delay" or "flight_canceled"; title and text are shown on the banner.
 */
public class BannerTip {
    public String type;
    public String title;
    public String text;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
