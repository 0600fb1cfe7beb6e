/*
 * Finds the device location, with a cached fallback. getCurrentLocation blocks its caller: it
 * starts a HandlerThread, has handleMessage register for updates on that thread's looper, and
 * polls lastLocation. It then stops updates and the thread, falling back to getLastKnownLocation
 * if no fix arrived. getLastKnownLocation prefers a stored LocationData while NotificationHelper
 * reports the cache fresh, else the system's last fix from the provider pickProvider chooses. Any
 * non-empty result is written back to CacheStore with a timestamp.
 */
package c.d.d.f.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.footprint.util.cache.CacheStore;
import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.location.LocationData;
import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

import java.util.List;

@SuppressLint("MissingPermission")
public class LocationHandler extends Handler {
    /**
     * Degrees to radians, e.g. 180 gives pi.
     */
    public static double toRadians(double d) {
        return (Math.PI * d) / 180.0D;
    }

    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        return distanceMeters(lat1, lon1, lat2, lon2) / 1000.0D;
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6378.137 km, using the latitude and
     * longitude differences in radians.
     */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double latRad1 = toRadians(lat1);
        double latRad2 = toRadians(lat2);
        double v = latRad1 - latRad2;
        double v1 = toRadians(lon1) - toRadians(lon2);
        double distance = 2.0D * Math.asin(Math.sqrt((Math.pow(Math.sin(v / 2.0D), 2.0D) +
                Math.cos(latRad1) * Math.cos(latRad2) *
                        Math.pow(Math.sin(v1 / 2.0D), 2.0D))));

        // The kilometre value times 1e4, rounded, over 10 gives meters to 0.1 m. For example, two
        // equator points 1 degree apart give 0.0174533 rad and 111.31949 km. That becomes 1113195
        // after rounding, and 111319.5 m.
        return (double) Math.round(1.0e4 * (6378.137D * distance)) / 10.0D;
    }

    public static Location getLastKnownLocation() {
        Location cacheLocation = null;
        // While the cache is fresh, the stored location is used, or EMPTY_LOCATION if none was
        // stored. The system lookup below runs only if cacheLocation is still null.
        if (!NotificationHelper.isLocationCacheExpired()) {
            LocationData backCache = CacheStore.get("cache_key_back_update_location", LocationData.class);
            if (backCache != null) {
                cacheLocation = backCache.createLocation();
            } else {
                cacheLocation = LocationData.EMPTY_LOCATION;
            }
        }
        if (cacheLocation == null && hasLocationPermission()) {
            LocationManager locationManager = (LocationManager) NotificationHelper.appContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // May still be null when the provider has no last fix; EMPTY_LOCATION is then
                // returned.
                cacheLocation = locationManager.getLastKnownLocation(pickProvider(locationManager));
            }
        }
        NotificationHelper.logWarn("LocationHandler", "getLastKnownLocation return " + (cacheLocation == null ? "empty" : "success"), false);

        return cacheLocation == null ? LocationData.EMPTY_LOCATION : cacheLocation;
    }

    /**
     * Built with this handler. lastLocation is volatile because the polling loop in
     * getCurrentLocation reads it from the calling thread.
     */
    public LocationListener locationListener = new LocationListenerAdapter(this);
    public volatile Location lastLocation;
    public LocationManager locationManager;

    public LocationHandler(Context context, HandlerThread handlerThread) {
        // The handler runs on the given thread's looper, so updates registered in handleMessage
        // are delivered on that thread.
        super(handlerThread.getLooper());
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean hasLocationPermission() {
        // Both fine and coarse location must be granted; if either is missing the result is false.
        boolean checkPermission = true;
        if (!PermissionUtils.areGranted(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            checkPermission = false;
        } else if (!PermissionUtils.areGranted(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            checkPermission = false;
        }
        return checkPermission;
    }

    public static boolean isLocationAvailable() {
        if (!hasLocationPermission()) {
            NotificationHelper.logWarn("LocationHandler", "no permission for location", false);
            return false;
        }
        LocationManager manager = (LocationManager) NotificationHelper.appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // True when the GPS or network provider is enabled; a device with only the passive
        // provider counts as unavailable.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String pickProvider(LocationManager manager) {
        // Preference order: network, then GPS, then the best enabled provider for the criteria
        // below, and passive when even that returns null.
        List<String> enabledProviderList = manager.getProviders(true);
        String provider = LocationManager.NETWORK_PROVIDER;
        if (!enabledProviderList.contains(LocationManager.NETWORK_PROVIDER)) {
            if (enabledProviderList.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                Criteria c = new Criteria();
                c.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
                c.setSpeedRequired(false); //不需要获得速度
                c.setCostAllowed(false); //不允许收费
                c.setBearingRequired(false); //不需要获得方位
                c.setAltitudeRequired(false); //不需要获得高度
                c.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
                provider = manager.getBestProvider(c, true);
            }
        }
        NotificationHelper.logInfoMasked("LocationHandler", "provider " + provider, false);
        return provider == null ? LocationManager.PASSIVE_PROVIDER : provider;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0xff is the only message handled. Zero minimum time and distance request every update. A
        // failure such as a missing provider is only logged, and the caller then waits until its
        // polling ends.
        if (msg.what == 0xff) {
            try {
                locationManager.requestLocationUpdates(pickProvider(locationManager), 0L, 0, locationListener);
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("LocationHandler", "requestLocationUpdates fail", false, e);
            }

        }
    }

    public static Location getCurrentLocation() {
        if (!isLocationAvailable()) {
            NotificationHelper.logWarnDetailed("LocationHandler", "getCurrentLocation null because location unable", false, null);
            return getLastKnownLocation();
        }
        // A fresh thread and handler per call, quit at the end, so concurrent calls do not share a
        // listener.
        HandlerThread handlerThread = new HandlerThread("LocationHandler");
        handlerThread.start();

        LocationHandler locationHandler = new LocationHandler(NotificationHelper.appContext, handlerThread);
        locationHandler.sendMessage(locationHandler.obtainMessage(0xff));

        Location location;
        // Polls up to 100 times with 100 ms sleeps, so the caller blocks for at most about 10
        // seconds. An interrupt is logged and polling continues.
        for (int i = 0; i < 100; i++) {
            if (locationHandler.lastLocation!=null) {
                NotificationHelper.logInfoMasked("LocationHandler", "getCurrentLocation locate finished", false);
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                NotificationHelper.logErrorDetailed("LocationHandler", "getCurrentLocation sleep fail", false, e);
            }
        }
        if (locationHandler.locationManager != null) {
            // The listener is unregistered before the thread quits, whether or not a fix arrived.
            locationHandler.locationManager.removeUpdates(locationHandler.locationListener);
        }
        handlerThread.quit();
        location = locationHandler.lastLocation;
        if (location == null) {
            NotificationHelper.logWarnDetailed("LocationHandler", "locationHandler getLocation null", false, null);
            location = getLastKnownLocation();
        }
        // Only a non-empty result refreshes the stored location and the stored last-update time in
        // milliseconds.
        if (!LocationData.isEmpty(location)) {
            if (!LocationData.isEmpty(location)) {
                LocationData locationData = new LocationData();
                locationData.updateFromLocation(location);
                CacheStore.put("cache_key_back_update_location", locationData, -1000L);
            }
            CacheStore.put("cache_key_back_update_location_last_time", System.currentTimeMillis() + "");
            NotificationHelper.logInfoMasked("LocationHandler", "loc:" + location, true);
        }
        return location;
    }

}
