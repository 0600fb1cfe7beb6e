package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.RecommendAppBean;

/**
 * The card of the apps to install at the destination, as the server sent it.
 */
public class RecommendApp extends BaseCardData {
    public RecommendAppBean recommendAppBean;

    public RecommendAppBean getRecommendAppBean() {
        return recommendAppBean;
    }

    public void setRecommendAppBean(RecommendAppBean recommendAppBean) {
        this.recommendAppBean = recommendAppBean;
    }
}
