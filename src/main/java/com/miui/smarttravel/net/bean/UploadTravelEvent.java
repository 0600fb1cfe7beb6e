/*
 * Holds three string constants, ARRIVE, LEAVE and END, each equal to its own name.
 */
package com.miui.smarttravel.net.bean;

public class UploadTravelEvent {

    public static final String ARRIVE = "ARRIVE";

    public static final String LEAVE = "LEAVE";

    public static final String END = "END";

}
