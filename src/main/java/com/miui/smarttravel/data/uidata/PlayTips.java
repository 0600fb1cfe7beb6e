package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.PlayTipsBean;

/**
 * Card 10: the destination guide from service/guide.
 */
public class PlayTips extends BaseCardData {

    public PlayTipsBean playTipsBean;

    public PlayTips() {
        // Default position until updateFromServer sets the server's value.
        setServerPosition(9);
    }

    public PlayTipsBean getPlayTipsBean() {
        return playTipsBean;
    }

    public void setPlayTipsBean(PlayTipsBean playTipsBean) {
        this.playTipsBean = playTipsBean;
    }
}
