/*
 * Declares an empty subclass of BaseStateEvent, so all its state and behavior come from that
 * parent.
 */
package com.miui.smarttravel.common.bus.event;

public class SearchTravelEvent extends BaseStateEvent  {
}
