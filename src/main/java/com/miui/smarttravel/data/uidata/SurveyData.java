package com.miui.smarttravel.data.uidata;

/**
 * Card 21: the satisfaction survey page.
 */
public class SurveyData extends BaseCardData {

    public String url;

    public SurveyData() {
        // Default position until updateFromServer sets the server's value.
        setServerPosition(20);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
