package com.miui.smarttravel.data.uidata;

/**
 * An upcoming trip in the pending tab of the trip list.
 */
public class PendingTravel extends BaseAllTravel {
}
