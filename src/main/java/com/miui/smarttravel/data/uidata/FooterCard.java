/*
 * Card with no data beyond its server position of 32767, the largest short value.
 */
package com.miui.smarttravel.data.uidata;

public class FooterCard extends BaseCardData {

    public FooterCard() {
        setServerPosition(32767);
    }
}
