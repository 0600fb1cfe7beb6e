/*
 * Named int constants in one almost consecutive run. The three time_ unit entries are blank finals
 * set in the static block, so they are not compile-time constants and are read at run time by the
 * code that uses them.
 */
package app.common;

public final class StringIds {
    public static final int all_travels_edit_select_title = 2131689472;
    public static final int delete_travel_fail_not_all = 2131689473;
    public static final int featured_single_comment_count = 2131689474;
    public static final int featured_single_comment_score = 2131689475;
    public static final int footprint_city_num = 2131689476;
    public static final int footprint_country_num = 2131689477;
    public static final int footprint_province_num = 2131689478;
    public static final int footprint_trip_num = 2131689479;
    /**
     * The value between footprint_trip_num and this one has no name here, so the run skips one
     * number.
     */
    public static final int reminder_card_item_desc_station_number = 2131689481;
    public static final int time_day_unit;
    public static final int time_hour_unit;
    public static final int time_minute_unit;
    public static final int todo_list_edit_select_title = 2131689485;
    public static final int train_station_stay_time = 2131689486;

    static {
        time_day_unit = 2131689482;
        time_hour_unit = 2131689483;
        time_minute_unit = 2131689484;
    }
}
