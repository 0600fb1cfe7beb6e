package com.miui.smarttravel.common.push.data;

/**
 * One day of a weather alert push (the data list of a weatherAlert payload): an icon URL, a title
 * and the detail text.
 */
public class WeatherDetailData {

    public String title;
    public String detail;
    public String icon;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }
}
