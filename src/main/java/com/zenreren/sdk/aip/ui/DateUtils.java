/*
 * Static helpers that format timestamps with fixed date patterns, shift and compare calendar
 * dates, and test whether a clock time falls in an HH:mm-HH:mm window that may wrap past midnight.
 * The four pattern fields are shared by several methods, while the range and offset helpers build
 * their own formatters on each call. Parsing and formatting use the default time zone.
 */
package com.zenreren.sdk.aip.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    public static final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");


    public static String formatDateTime(long time) {

        Date date = new Date(time);

        return dateTimeFormat.format(date);
    }


    public static String formatDate(long time) {

        Date date = new Date(time);

        return dateFormat.format(date);
    }


    public static int getCurrentHour() {

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        // Calendar.HOUR is the 12-hour field, so this returns 0 to 11; 3 PM gives 3.
        return calendar.get(Calendar.HOUR);

    }


    public static String getCurrentDateHour() {

        Date date = new Date(System.currentTimeMillis());

        return hourFormat.format(date);
    }


    public static String getCurrentDateTime() {

        Date date = new Date(System.currentTimeMillis());

        return dateTimeFormat.format(date);


    }


    public static String getCurrentDate() {

        Date date = new Date(System.currentTimeMillis());

        return dateFormat.format(date);
    }


    public static String getCurrentCompactDate() {

        Date date = new Date(System.currentTimeMillis());

        return compactDateFormat.format(date);
    }


    /**
     * Both strings are parsed as yyyy-MM-dd, so times of day play no part: dates two days apart
     * give 48 when no daylight-saving change lies between them, a later from gives a negative
     * result, and a parse failure returns 0.
     */
    public static long hoursBetween(String from, String to) {


        long nd = 24L * 60L * 60L * 1000L;
        long nh = 60L * 60L * 1000L;
        long nm = 60L * 1000L;

        long diff = 0L;
        long day = 0L;
        long hour = 0L;

        try {

            Date fromDate = dateFormat.parse(from);
            Date toDate = dateFormat.parse(to);

            diff = toDate.getTime() - fromDate.getTime();

            day = diff / nd;

            hour = diff / nh;

            long min = diff / nm;

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return hour;
    }


    /**
     * 判断给定时间是否在给定的时间范围内
     */

    public static boolean isInTimeRange(String arg, String nowTime) {

        // arg must have the form HH:mm-HH:mm and nowTime HH:mm; missing separators or a parse
        // failure end in IllegalArgumentException.
        if (arg != null && arg.contains("-") && arg.contains(":")) {

            if (nowTime != null && nowTime.contains(":")) {

                boolean inRange;

                compare:
                {

                    String[] parts = arg.split("-");

                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

                    long curTS, startTS, endTS;

                    try {
                        // All three times are parsed from hours and minutes only, so their
                        // millisecond values differ only by time of day and compare directly.
                        curTS = formatter.parse(nowTime).getTime();
                        startTS = formatter.parse(parts[0]).getTime();
                        endTS = formatter.parse(parts[1]).getTime();

                        if (parts[1].equals("00:00")) {
                            parts[1] = "24:00";
                        }

                    } catch (ParseException e) {

                        e.printStackTrace();

                        throw new IllegalArgumentException("Illegal Argument arg:" + arg);
                    }

                    // An end before the start means the window wraps past midnight, so the time is
                    // inside unless it lies in the gap from end to start: for 22:00-06:00, 23:30
                    // and 05:00 are inside, 12:00 is not. A window ending at 00:00 parses as the
                    // earliest time and so runs from its start to midnight.
                    if (endTS < startTS) {

                        if (curTS >= endTS && curTS < startTS) {

                            inRange = false;

                        } else {

                            inRange = true;
                        }

                    } else {

                        // The window is half-open: 09:00-17:00 includes 09:00 but not 17:00, and
                        // equal start and end match nothing.
                        if (curTS >= startTS && curTS < endTS) {

                            inRange = true;

                        } else {

                            inRange = false;
                        }
                    }

                }

                return inRange;
            } else {

                throw new IllegalArgumentException("Illegal Argument arg:" + nowTime);

            }
        } else {

            throw new IllegalArgumentException("Illegal Argument arg:" + arg);

        }
    }


    public static String getDateOffsetFromNow(int offset) {

        Date start = new Date(System.currentTimeMillis());

        return addDays(start, offset);
    }


    /**
     * Only the date part counts; an offset of -1 gives the previous day.
     */
    public static String getDateOffset(String date, int offset) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date start = null;

        try {
            start = formatter.parse(date);

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return addDays(start, offset);
    }


    public static String addDays(Date start, int offset) {

        long nd = 24L * 60L * 60L * 1000L;

        // The int offset is widened to long before multiplying, so offsets beyond about 24 days do
        // not overflow.
        Date end = new Date(start.getTime() + offset * nd);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(end);
    }


    /**
     * The current time is cut to whole minutes, so a 09:00-17:00 window is true through 16:59.
     */
    public static boolean isNowInRange(String timeArg) {

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        Date date = new Date();

        String now = format.format(date);

        return isInTimeRange(timeArg, now);

    }

}
