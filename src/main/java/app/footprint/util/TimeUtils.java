/*
 * Date and duration helpers for the app's text patterns and GMT offset strings. Parsing goes
 * through parseToMillis, which turns any failure into 0, and formatting goes through formatTime;
 * both use the default locale and the default time zone unless a zone is given. Offsets travel as
 * strings such as "+08:00" or "+8" and become zones by prefixing "GMT", and day counts go through
 * daysBetweenInZone. Duration text is built from plural resources for days, hours and minutes, so
 * seconds are dropped. The static patterns read a string resource, so appContext must be set
 * before the class loads.
 */
package app.footprint.util;

import static app.notify.NotificationHelper.appContext;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import app.common.StringIds;
import com.miui.smarttravel.R;
import app.notify.NotificationHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
  /**
   * A localized month-day pattern from resources; the date-time variant appends a 24-hour time.
   */
  public static final String datePattern = appContext.getString(R.string.time_pattern_md);
  public static final String dateTimePattern = datePattern + " HH:mm";
  // The names other classes use for the two patterns above.
  public static final String DATE_FORMAT = datePattern;
  public static final String DATE_PATTERN = datePattern;
  public static final String TIME_DATETIME_PATTERN = dateTimePattern;
  public static final String timePatternLong = dateTimePattern;
  /**
   * Parses the text as wall-clock time in the original offset and formats that instant in the
   * target one: "10:00" with pattern HH:mm from "+8" to "+1" gives "03:00". On any failure the
   * input is returned unchanged.
   */
  @SuppressLint("SimpleDateFormat")
  public static String convertTimeZone(String pattern, String date, String originalTimeZone, String targetTimeZone) {
    try {
      DateFormat originalDateFormat = new SimpleDateFormat(pattern);
      // An offset Java cannot read makes getTimeZone fall back to GMT rather than fail.
      originalDateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + originalTimeZone));
      java.util.Date dateObject = originalDateFormat.parse(date);
      DateFormat targetDateFormat = new SimpleDateFormat(pattern);
      targetDateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + targetTimeZone));
      return targetDateFormat.format(dateObject);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("TimeUtils", "convertTimeZone", false, e);
      return date;
    }
  }

  public static String getWeekdayName(long timeStamp){
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeStamp);
    int res;
    // Saturday is the default branch, so every day-of-week value yields a name.
    switch (cal.get(Calendar.DAY_OF_WEEK)){
      case Calendar.SUNDAY:
        res = R.string.week_sunday;
        break;
      case Calendar.MONDAY:
        res = R.string.week_monday;
        break;
      case Calendar.TUESDAY:
        res = R.string.week_tuesday;
        break;
      case Calendar.WEDNESDAY:
        res = R.string.week_wednesday;
        break;
      case Calendar.THURSDAY:
        res = R.string.week_thursday;
        break;
      case Calendar.FRIDAY:
        res = R.string.week_friday;
        break;
      default: res = R.string.week_saturday;
    }
    return appContext.getResources().getString(res);
  }
  public static boolean isValidDate(String inDate,String pattern) {
    // Parsing is lenient by default, so out-of-range fields roll over and text after a match is
    // ignored; only a failure at the start, or null input, returns false.
    SimpleDateFormat simpleDate = new SimpleDateFormat(pattern, Locale.getDefault());
    Date date = null;
    try {
      date = simpleDate.parse(inDate);
    } catch (Exception e) {
    }
    return date != null;
  }

  public static long parseToMillis(String date, String pattern) {
    SimpleDateFormat formatter1 = new SimpleDateFormat(pattern, Locale.getDefault());
    Date parsedDate1 = null;
    try {
      parsedDate1 = formatter1.parse(date);
    } catch (Exception e) {
    }
    // A failed parse yields 0, the epoch instant, rather than an error.
    return parsedDate1 == null ? 0 : parsedDate1.getTime();
  }

  public static int daysBetweenInZone(long time1, long time2, String timezoneOffset) {
    Calendar calendar1;
    // An empty offset uses the device's default zone; otherwise "+8" becomes zone GMT+8, and the
    // calendar dates are read in that offset.
    if (!TextUtils.isEmpty(timezoneOffset)) {
      calendar1 = Calendar.getInstance(TimeZone.getTimeZone("GMT" + timezoneOffset));
    } else {
      calendar1 = Calendar.getInstance();
    }
    calendar1.setTimeInMillis(time1);
    Calendar calendar2;
    if (!TextUtils.isEmpty(timezoneOffset)) {
      calendar2 = Calendar.getInstance(TimeZone.getTimeZone("GMT" + timezoneOffset));
    } else {
      calendar2 = Calendar.getInstance();
    }
    calendar2.setTimeInMillis(time2);
    // one calendar for both dates, so the time of day cancels out
    Calendar dayCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // set keeps the time of day this calendar got at creation, so both millisecond values share
    // it; UTC has no daylight shifts, so the difference is an exact multiple of a day.
    dayCalendar.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
    long mills = dayCalendar.getTimeInMillis();
    dayCalendar.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));
    mills = dayCalendar.getTimeInMillis() - mills;
    long ONE_DAY = 24 * 60 * 60 * 1000;
    // Signed and whole: 23:30 on one day and 00:30 on the next give 1, and an earlier time2 gives
    // a negative count.
    Long ret = (mills / (ONE_DAY));
    return ret.intValue();
  }

  public static int daysBetweenDates(String date1, String date2) {
    String pattern = "yyyy-MM-dd HH:mm";
    // Both strings use one fixed pattern with no zone, so the device zone decides the calendar
    // days.
    return daysBetweenWithPattern(date1, pattern, date2, pattern, null);
  }

  public static String formatDuration(long differInMs) {
    // isSpecialLocale is a Boolean filled on first use through CommonUtils.updateSpecialLocale and
    // read as is afterwards.
    if(CommonUtils.isSpecialLocale == null){
      CommonUtils.updateSpecialLocale();
    }

    if(CommonUtils.isSpecialLocale){
      // Days, hours and minutes are joined with no separator and zero parts are left out, so
      // anything under a minute gives an empty string; 90,060,000 ms is 1 day, 1 hour and 1
      // minute.
      int day = (int) (differInMs / (24 * 60 * 60 * 1000));
      int hour = (int) (differInMs % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
      int min = (int) (differInMs % (60 * 60 * 1000) / (60 * 1000));

      String daystr = day > 0 ? appContext.getResources().getQuantityString(StringIds.time_day_unit, day, day) : "";
      String hourstr = hour > 0 ?appContext.getResources().getQuantityString(StringIds.time_hour_unit, hour, hour) : "";
      String minstr = min > 0 ? appContext.getResources().getQuantityString(StringIds.time_minute_unit, min, min) : "";

      return daystr + hourstr + minstr;
    }

    String appendPrefix = appContext.getString(R.string.time_base_prefix);
    // The other locales use the template path, with days shown and the prefix taken from
    // resources.
    return formatDurationParts(differInMs, null, true, appendPrefix);
  }

  public static String formatDurationParts(long differInMs, String[] array, boolean flag, String rePreFix) {
    NotificationHelper.logDebug("TimeUtils", new StringBuilder().append("differInMs: ").append(differInMs)
            .append(" , enterParams length: ").append(array == null ? 0 : array.length)
            .append(" , showDay: ").append(flag)
            .append(" , rePreFix: ").append(rePreFix)
            .toString(), false);
    String day = "";
    String hour = "";
    String min = "";
    String ret = "";
    List<String> stringList = new ArrayList<>();
    long DAY_IN_MS = 24 * 60 * 60 * 1000;

    // Hours and minutes are remainders, so with flag false the days are dropped, not added to
    // hours: 90,060,000 ms then yields only 1 hour and 1 minute.
    int dayNum = (int) (differInMs / DAY_IN_MS);
    int hourNum = (int) (differInMs % DAY_IN_MS / (60 * 60 * 1000));
    int minNum = (int) (differInMs % (60 * 60 * 1000) / (60 * 1000));

    if (dayNum != 0 && flag) {
      day = appContext.getResources().getQuantityString(StringIds.time_day_unit, dayNum, dayNum);
      stringList.add(day);
    }
    if (hourNum != 0) {
      hour = appContext.getResources().getQuantityString(StringIds.time_hour_unit, hourNum, hourNum);
      stringList.add(hour);
    }
    if (minNum != 0) {
      min = appContext.getResources().getQuantityString(StringIds.time_minute_unit, minNum, minNum);
      stringList.add(min);
    }
    List<String> filterList  = new ArrayList<>();
    for (int i = 0; i < stringList.size(); i++) {
      if (!TextUtils.isEmpty(stringList.get(i))) {
        filterList.add(stringList.get(i));
      }
    }
    if(filterList.isEmpty() || filterList.size() == 0){
      return "";
    }
    int length = filterList.size();
    // The template is picked by part count: prefix p with two parts looks up the string resource
    // named p2, which takes that many arguments.
    String methodName = rePreFix + length;
    int resId = appContext.getResources().getIdentifier(methodName, "string", "com.miui.smarttravel");
    // array lets callers fix some argument slots in advance: each empty slot gets the next part in
    // turn and non-empty slots keep their text. The caller's array is changed in place.
    array = array == null ? new String[length] : array;

    int index = 0;
    for(int i = 0; i < array.length; i++){
      if(TextUtils.isEmpty(array[i]) && index < length){
        array[i] = filterList.get(index);
        index ++;
      }
    }
    // Fewer empty slots than parts means a part had no place, so the result is empty; {"x", null}
    // with two parts gives "".
    if(index != length){
      return "";
    }
    filterList.clear();
    // Pre-set entries and the filled parts become the format arguments in array order.
    for (String s : array) {
      if (!TextUtils.isEmpty(s)) {
        filterList.add(s);
      }
    }
    String[] enterParams = filterList.toArray(new String[0]);
    try {
      // A missing resource gives id 0, so getString throws; that is logged and the empty result is
      // returned.
      ret = appContext.getString(resId, (Object[]) enterParams);
    } catch (Exception e) {
      NotificationHelper.logError("TimeUtils", "getDurationInDHM error, please check the parameters ");
    }
    return ret;
  }

  public static int daysBetween(long minMill, long maxMill) {
    return daysBetweenInZone(minMill, maxMill, null);
  }
  public static int daysBetweenWithPattern(String oneTime, String oneFormat, String twoTime, String twoFormat, String timezone) {
    long v1 = parseToMillis(oneTime, oneFormat);
    long v2 = parseToMillis(twoTime, twoFormat);
    return daysBetweenInZone(v1, v2, timezone);
  }

  public static long addDaysAndSetTime(long current, int days,
                                       int hourOfDay, int minute, int second) {
    Calendar calendar = Calendar.getInstance();
    // 24L keeps the product in long arithmetic so large day counts do not overflow int. Adding a
    // fixed 24 hours per day lets a daylight-saving change move the wall-clock time by an hour
    // before the fields below are set.
    calendar.setTimeInMillis(current + days * 24L * 60 * 60 * 1000);
    // A negative hour, minute or second leaves that field as it was; milliseconds are never reset.
    if (hourOfDay >= 0) {
      calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    }
    if (minute >= 0) {
      calendar.set(Calendar.MINUTE, minute);
    }
    if (second >= 0) {
      calendar.set(Calendar.SECOND, second);
    }
    return calendar.getTimeInMillis();
  }

  public static String getTimeZoneOffset() {
    // Before API 24 it formats with "z" and strips "GMT", so "GMT+08:00" becomes "+08:00" and a
    // named zone gives an empty string; from API 24 "XXX" yields "+08:00" directly, or "Z" at zero
    // offset.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      String timeZoneOffset = formatTime(System.currentTimeMillis(), "z");
      return timeZoneOffset.startsWith("GMT") ? timeZoneOffset.replace("GMT", "") : "";
    }
    String timeZoneOffset = formatTime(System.currentTimeMillis(),"XXX");
    return timeZoneOffset;
  }
  public static String formatTime(long millis, String pattern) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
    String timeZoneOffset = dateFormat.format(new Date(millis));
    return timeZoneOffset;
  }

  public static String normalizeTimeZone(String timeZone) {
    if (TextUtils.isEmpty(timeZone)) {
      return timeZone;
    }
    // Shortens offsets that have a sign and a colon: "+08:00" becomes "+8", "-05:30" becomes
    // "-5:30", and "+10:00" becomes "+10"; others, such as "Z", pass through.
    if ((timeZone.contains("+") || timeZone.contains("-")) && timeZone.contains(":")) {
      if (timeZone.startsWith("+0")) {
        timeZone = timeZone.replace("+0", "+");
      } else if (timeZone.startsWith("-0")) {
        timeZone = timeZone.replace("-0", "-");
      }
      if (timeZone.endsWith(":00")) {
        timeZone = timeZone.replace(":00", "");
      }
    }
    return timeZone;
  }

  public static String formatDateOffset(String baseDate, int offsetDays, String pattern) {
    long time = parseToMillis(baseDate, pattern);
    // The three -1 arguments keep the time of day, so only the date moves before it is formatted
    // with the same pattern.
    long target = addDaysAndSetTime(time, offsetDays, -1, -1, -1);
    return formatTime(target, pattern);
  }

  public static String reformatDate(String date, String inPattern, String outPattern) {
    // Text that does not parse is returned unchanged rather than as an empty string.
    if (isValidDate(date, inPattern)) {
      long millis = parseToMillis(date, inPattern);
      return formatTime(millis, outPattern);
    }
    return date;
  }

  public static long parseDateTime(String time) {
    return parseToMillis(time, "yyyy-MM-dd HH:mm");
  }

  public static String buildIsoDateTime(String date, String timezone) {
    if (TextUtils.isEmpty(date) || TextUtils.isEmpty(timezone)) {
      return null;
    }
    // Turns "yyyy-MM-dd HH:mm" text into ISO 8601 form: "<date> 10:00" with "+08:00" gives
    // "<date>T10:00:00+08:00".
    return date.replace(" ", "T") + ":00" + timezone;
  }

  public static String convertDateTimeZone(String date, String form, String to) {
    // Same as convertTimeZone with the fixed yyyy-MM-dd HH:mm pattern; form and to are offsets
    // such as "+8".
    return convertTimeZone("yyyy-MM-dd HH:mm", date, form, to);
  }

  public static String getCurrentTimeZone() {
    return getTimeZoneOffset();
  }

  public static String formatDateTime(long millis) {
    // Formats in the device's default time zone, with the same pattern parseDateTime reads.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
  }
}
