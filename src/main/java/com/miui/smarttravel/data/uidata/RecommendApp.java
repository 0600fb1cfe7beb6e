package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.RecommendAppBean;

/**
 * Card 11: the apps to install for the trip, from service/playnecessary.
 */
public class RecommendApp extends BaseCardData {

    public RecommendAppBean recommendAppBean;

    public RecommendApp() {
        // Default position until updateFromServer sets the server's value.
        setServerPosition(10);
    }

    public RecommendAppBean getRecommendAppBean() {
        return recommendAppBean;
    }

    public void setRecommendAppBean(RecommendAppBean recommendAppBean) {
        this.recommendAppBean = recommendAppBean;
    }
}
