/*
 * Pairs a TravelEntity with an int array named fypShowCards.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.data.database.entity.TravelEntity;

public class TravelListBean {

    public int[] fypShowCards;
    public TravelEntity tripInfo;

    /**
     * Returns the stored array itself, so changing its elements also changes this bean.
     */
    public int[] getFypShowCards() {
        return fypShowCards;
    }

    public TravelEntity getTripInfo() {
        return tripInfo;
    }

    public void setFypShowCards(int[] fypShowCards) {
        this.fypShowCards = fypShowCards;
    }

    public void setTripInfo(TravelEntity tripInfo) {
        this.tripInfo = tripInfo;
    }
}
