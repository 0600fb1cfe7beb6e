/*
 * Loads display strings from the application context once, when the class is first initialized,
 * and keeps them in static finals. The static block dereferences NotificationHelper.appContext, so
 * that context must be set before any field here is first read. Otherwise initialization fails
 * with ExceptionInInitializerError and every later use of the class fails with
 * NoClassDefFoundError.
 */
package app.common;

import android.content.Context;

import app.notify.NotificationHelper;

import com.miui.smarttravel.R;

public class TravelStrings {
    public static final String descNoneYet;
    public static final String defaultNoneTxt;

    public static final String trafficCarNoTxt;
    public static final String trafficSeatNoTxt;

    public static final String carNoSuffix;
    public static final String seatNoSuffix;
    public static final String trafficSeatNoSplit;
    // The names other classes use for two of the strings above.
    public static final String DEFAULT_NONE_TXT;
    public static final String seatNoSeparator;

    /**
     * These three locale tags are plain mutable statics, set by their initializers and not by the
     * resource lookups below.
     */
    public static String zhCn = "zh_cn";
    public static String zhTw = "zh_tw";
    public static String zhHk = "zh_hk";

    static {
        Context context = NotificationHelper.appContext;
        descNoneYet = context.getString(R.string.desc_none_yet);
        defaultNoneTxt = context.getString(R.string.defalut_none_txt);
        trafficCarNoTxt = context.getString(R.string.traffic_car_no_txt);
        trafficSeatNoTxt = context.getString(R.string.traffic_seat_no_txt);
        carNoSuffix = context.getString(R.string.car_no_suffix);
        seatNoSuffix = context.getString(R.string.seat_no_suffix);
        trafficSeatNoSplit = context.getString(R.string.traffic_seat_no_split);
        // Aliases refer to the same String objects, so either name gives identical text.
        DEFAULT_NONE_TXT = defaultNoneTxt;
        seatNoSeparator = trafficSeatNoSplit;
    }
}
