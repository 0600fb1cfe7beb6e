/*
 * Carries one value, scoreUrl, through a plain getter and setter.
 */
package com.miui.smarttravel.net.bean;

public class SurveyBean {

    public String scoreUrl;

    public String getScoreUrl() {
        return scoreUrl;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
    }
}
