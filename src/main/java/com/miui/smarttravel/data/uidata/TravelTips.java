package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.TravelTipsBean;

/**
 * Card 16: the paged travel tips from service/travelTip.
 */
public class TravelTips extends BaseCardData {

    public TravelTipsBean travelTipsBean;

    public TravelTips() {
        // Default position until updateFromServer sets the server's value.
        setServerPosition(15);
    }

    public TravelTipsBean getTravelTipsBean() {
        return travelTipsBean;
    }

    public void setTravelTipsBean(TravelTipsBean travelTipsBean) {
        this.travelTipsBean = travelTipsBean;
    }
}
