/*
 * Formats the current time and compares day strings, all in the default time zone and locale.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as text. A stored day is written with getToday() ("yyyy-MM-dd"). */
public class DateFormatUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The current time in the given pattern. */
    public static String format(String pattern) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe and cannot
        // be shared as a static.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getToday() {
        return format("yyyy-MM-dd");
    }

    public static String getWeekText() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK, which
        // starts with Sunday.
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** True when {@code day} is today's getToday() text; null or empty is not today. */
    public static boolean isToday(String day) {
        return getToday().equals(day);
    }

    public static boolean isSameDay(String day) {
        return isToday(day);
    }

    /** True when the time in milliseconds falls on today's date. */
    public static boolean isToday(long millis) {
        // Both sides are formatted with the same pattern, so the check is a text comparison of
        // calendar dates in the default zone.
        return getToday().equals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis)));
    }
}
