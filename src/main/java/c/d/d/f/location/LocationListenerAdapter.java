/*
 * Relays location updates into the handler: each fix overwrites handler.lastLocation, so only the
 * newest one is kept, while status and provider callbacks do nothing.
 */
package c.d.d.f.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each fix to the LocationHandler that requested it; getCurrentLocation polls for it.
 */
public class LocationListenerAdapter implements LocationListener {
    public final LocationHandler handler;

    public LocationListenerAdapter(LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The earlier fix is replaced outright, with no null check and no comparison against it.
        handler.lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
