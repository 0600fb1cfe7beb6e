package com.miui.smarttravel.lib_common.location;

import android.location.Location;

import androidx.annotation.Keep;

/**
 * A location as it is cached (CacheStore stores it as JSON). EMPTY_LOCATION stands for "no
 * location": it and a fix at 0,0 count as empty.
 */
@Keep
public class LocationData {
    public static final Location EMPTY_LOCATION = new Location("");

    public String provider;
    public double latitude;
    public double longitude;
    public long time;

    public static boolean isEmpty(Location location) {
        return location == null || location == EMPTY_LOCATION
                || (location.getLatitude() == 0.0D && location.getLongitude() == 0.0D);
    }

    public Location createLocation() {
        Location location = new Location(provider == null ? "" : provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    public void updateFromLocation(Location location) {
        provider = location.getProvider();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        time = location.getTime();
    }
}
