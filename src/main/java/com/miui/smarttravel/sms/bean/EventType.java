/*
 * Integer codes for event kinds; FlightBean reports TYPE_FLIGHT.
 */
package com.miui.smarttravel.sms.bean;

public class EventType {
    public static final int TYPE_FLIGHT = 1;
    public static final int TYPE_TRAIN  = 2;
}
