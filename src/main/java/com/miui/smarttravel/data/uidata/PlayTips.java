package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.PlayTipsBean;

/**
 * The card of the destination guide, as the server sent it.
 */
public class PlayTips extends BaseCardData {
    public PlayTipsBean playTipsBean;

    public PlayTipsBean getPlayTipsBean() {
        return playTipsBean;
    }

    public void setPlayTipsBean(PlayTipsBean playTipsBean) {
        this.playTipsBean = playTipsBean;
    }
}
