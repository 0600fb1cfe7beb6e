/*
 * Traffic ticket card whose constructor only sets its server position to 1.
 */
package com.miui.smarttravel.data.uidata.traffic;

public class AirTicket extends BaseTrafficTicket {
    public AirTicket() {
        setServerPosition(1);
    }
}
