/*
 * Declares a BaseStateEvent subtype with no members of its own, so only its class sets it apart.
 */
package com.miui.smarttravel.common.bus.event;

public class FootprintEvent extends BaseStateEvent {

}
