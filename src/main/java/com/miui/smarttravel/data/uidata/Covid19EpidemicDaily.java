/*
 * Wraps a daily epidemic bean as a card whose server position is 16 until updateFromServer
 * replaces it.
 */
package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.Covid19EpidemicDailyBean;

public class Covid19EpidemicDaily extends BaseCardData {

    public Covid19EpidemicDailyBean epidemicDailyBean;

    public Covid19EpidemicDaily() {
        setServerPosition(16);
    }

    public Covid19EpidemicDailyBean getEpidemicDailyBean() {
        return epidemicDailyBean;
    }

    public void setEpidemicDailyBean(Covid19EpidemicDailyBean epidemicDailyBean) {
        this.epidemicDailyBean = epidemicDailyBean;
    }
}
