/*
 * Train ticket whose constructor always sets its server position to zero.
 */
package com.miui.smarttravel.data.uidata.traffic;

public class TrainTicket extends BaseTrafficTicket{
    public TrainTicket() {
        setServerPosition(0);
    }
}
