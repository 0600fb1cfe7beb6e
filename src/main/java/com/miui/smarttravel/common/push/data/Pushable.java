/*
 * Marker interface holding three push category string keys; the Keep annotation preserves it when
 * code is shrunk.
 */
package com.miui.smarttravel.common.push.data;

import androidx.annotation.Keep;

@Keep
public interface Pushable {

    String FLIGHT_INFORM = "flightInform";
    String WEATHER_ALERT = "weatherAlert";
    String TRIP_NOTICE = "tripNotice";
}
