package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.TravelTipsBean;

/**
 * The card of the travel tips for the destination, as the server sent it.
 */
public class TravelTips extends BaseCardData {
    public TravelTipsBean travelTipsBean;

    public TravelTipsBean getTravelTipsBean() {
        return travelTipsBean;
    }

    public void setTravelTipsBean(TravelTipsBean travelTipsBean) {
        this.travelTipsBean = travelTipsBean;
    }
}
