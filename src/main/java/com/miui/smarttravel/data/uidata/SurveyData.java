package com.miui.smarttravel.data.uidata;

/**
 * The satisfaction survey card: the page the card shows.
 */
public class SurveyData extends BaseCardData {
    public String url;

    public String getUrl() {
        return url;
    }
}
