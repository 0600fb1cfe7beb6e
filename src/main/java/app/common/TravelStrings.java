package app.common;

import android.content.Context;

import app.notify.NotificationHelper;

public class TravelStrings {
    public static final String descNoneYet;
    public static final String defaultNoneTxt;

    public static final String trafficCarNoTxt;
    public static final String trafficSeatNoTxt;

    public static final String carNoSuffix;
    public static final String seatNoSuffix;
    public static final String trafficSeatNoSplit;

    public static String zhCn = "zh_cn";
    public static String zhTw = "zh_tw";
    public static String zhHk = "zh_hk";

    static {
        // Strings are read once, at class load. NotificationHelper.appContext must be set before
        // first access, and the values do not follow later locale changes.
        Context context = NotificationHelper.appContext;
        descNoneYet = context.getString(StringResIds.desc_none_yet);
        defaultNoneTxt = context.getString(StringResIds.defalut_none_txt);
        trafficCarNoTxt = context.getString(StringResIds.traffic_car_no_txt);
        trafficSeatNoTxt = context.getString(StringResIds.traffic_seat_no_txt);
        carNoSuffix = context.getString(StringResIds.car_no_suffix);
        seatNoSuffix = context.getString(StringResIds.seat_no_suffix);
        trafficSeatNoSplit = context.getString(StringResIds.traffic_seat_no_split);
    }
}
