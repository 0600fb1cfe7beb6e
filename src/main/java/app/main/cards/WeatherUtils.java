/*
 * Turns numeric weather codes into icon indices and localized descriptions, and opens a weather
 * app's daily forecast screen. A static SparseIntArray maps each known code to an index used with
 * both the icon array and the description string array. getWeatherDesc and getFromToDesc read
 * descriptions through that index, loading the string array once on first use. openWeatherApp
 * builds a deep link for a location key and starts it.
 */
package app.main.cards;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import app.resources.ActionDispatcher;

import app.footprint.util.CommonUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;

public class WeatherUtils {
    /**
     * Drawables indexed by the mapped value; the array has 27 entries, indices 0 to 26, and
     * several indices repeat the same drawable.
     */
    public static final int[] weatherIcons;
    public static final SparseIntArray weatherTypeMap;
    /**
     * Null until the first getWeatherDesc call fills it from the string array resource; it then
     * stays cached in this static field.
     */
    public static String[] weatherTypeDescs;

    static {
        // Several codes share one index, for example 53, 54, 55 and 56 all map to 24, while 99
        // maps to itself.
        weatherTypeMap = new SparseIntArray();
        weatherTypeMap.put(99, 99);
        weatherTypeMap.put(0, 0);
        weatherTypeMap.put(1, 1);
        weatherTypeMap.put(2, 2);
        weatherTypeMap.put(18, 3);
        weatherTypeMap.put(53, 24);
        weatherTypeMap.put(3, 8);
        weatherTypeMap.put(7, 11);
        weatherTypeMap.put(13, 14);
        weatherTypeMap.put(14, 17);
        weatherTypeMap.put(6, 12);
        weatherTypeMap.put(33, 17);
        weatherTypeMap.put(26, 16);
        weatherTypeMap.put(21, 10);
        weatherTypeMap.put(54, 24);
        weatherTypeMap.put(4, 7);
        weatherTypeMap.put(55, 24);
        weatherTypeMap.put(29, 23);
        weatherTypeMap.put(30, 21);
        weatherTypeMap.put(56, 24);
        weatherTypeMap.put(5, 22);
        weatherTypeMap.put(15, 16);
        weatherTypeMap.put(8, 10);
        weatherTypeMap.put(57, 3);
        weatherTypeMap.put(32, 3);
        weatherTypeMap.put(27, 15);
        weatherTypeMap.put(22, 9);
        weatherTypeMap.put(16, 15);
        weatherTypeMap.put(49, 3);
        weatherTypeMap.put(20, 19);
        weatherTypeMap.put(9, 9);
        weatherTypeMap.put(28, 13);
        weatherTypeMap.put(23, 6);
        weatherTypeMap.put(19, 25);
        weatherTypeMap.put(58, 3);
        weatherTypeMap.put(31, 18);
        weatherTypeMap.put(17, 13);
        weatherTypeMap.put(10, 6);
        weatherTypeMap.put(24, 5);
        weatherTypeMap.put(11, 5);
        weatherTypeMap.put(25, 4);
        weatherTypeMap.put(12, 4);
        weatherTypeMap.put(301, 11);
        weatherIcons = new int[]{R.drawable.ic_weather_sunny,
                R.drawable.ic_weather_cloudy,
                R.drawable.ic_weather_overcast,
                R.drawable.ic_weather_foggy,
                R.drawable.ic_weather_heavy_rain,
                R.drawable.ic_weather_heavy_rain,
                R.drawable.ic_weather_heavy_rain,
                R.drawable.ic_weather_t_storm,
                R.drawable.ic_weather_light_rain,
                R.drawable.ic_weather_heavy_rain,
                R.drawable.ic_weather_moderate_rain,
                R.drawable.ic_weather_light_rain,
                R.drawable.ic_weather_rain_snow,
                R.drawable.ic_weather_heavy_snow,
                R.drawable.ic_weather_light_snow,
                R.drawable.ic_weather_heavy_snow,
                R.drawable.ic_weather_moderate_snow,
                R.drawable.ic_weather_light_snow,
                R.drawable.ic_weather_sandy,
                R.drawable.ic_weather_sandy,
                R.drawable.ic_weather_sandy,
                R.drawable.ic_weather_sandy,
                R.drawable.ic_weather_ice_rain,
                R.drawable.ic_weather_sandy,
                R.drawable.ic_weather_pm_dirt,
                R.drawable.ic_weather_rain_snow,
                R.drawable.ic_weather_sunny};
    }

    public static int getIconIndex(int code) {
        // SparseIntArray.get returns 0 for a key that was never put, so an unknown code yields
        // index 0, the same as code 0.
        return weatherTypeMap.get(code);
    }

    public static String getFromToDesc(int from, int to) {
        String fromStr = getWeatherDesc(from);
        // Equal codes give a single description; otherwise both are formatted into the
        // weather_from_to string. For example (18, 18) gives the entry at index 3, while (0, 1)
        // formats entries 0 and 1.
        if (from == to) {
            return fromStr;
        } else {
            String toStr = getWeatherDesc(to);
            return STApp.appContext.getString(R.string.weather_from_to, new Object[]{fromStr, toStr});
        }
    }

    public static String getWeatherDesc(int code) {
        int weatherType = weatherTypeMap.get(code);
        if (weatherTypeDescs == null) {
            weatherTypeDescs = STApp.appContext.getResources().getStringArray(R.array.weather_type_desc);
        }

        // Indices outside the array fall back to its last entry; for example code 99 maps to 99,
        // which takes the last entry unless the array holds more than 99 strings.
        if (weatherType >= 0 && weatherType < weatherTypeDescs.length) {
            return weatherTypeDescs[weatherType];
        } else {
            return weatherTypeDescs[weatherTypeDescs.length - 1];
        }
    }

    public static void openWeatherApp(String weatherLocationKey, View view) {
        // When the package is missing, only a warning is logged and nothing opens.
        if (!CommonUtils.isPackageInstalled("com.miui.weather2")) {
            NotificationHelper.logWarn("WeatherHelper", "MiWeather is not installed", false);
        } else {
            // The deep link carries the location key, this app's package as source and
            // showAddCityDialog set to 0, and is sent as an ACTION_VIEW intent started from the
            // view's context.
            Uri uri = Uri.parse("weather://weather2.miui.com/dailyforcast/detail/")
                    .buildUpon()
                    .appendQueryParameter("locationKey", weatherLocationKey)
                    .appendQueryParameter("source", "com.miui.smarttravel")
                    .appendQueryParameter("showAddCityDialog", "0")
                    .build();
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            ActionDispatcher.startActivity(view.getContext(), intent);
        }
    }
}
