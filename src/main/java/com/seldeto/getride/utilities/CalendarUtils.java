package com.seldeto.getride.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server times are ISO-8601 strings in GMT+0, e.g. "2020-05-01T10:15:30.123456Z"; the app shows
 * them in the phone's time zone.
 */
public class CalendarUtils {

    private static final Pattern SERVER_TIME = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?(Z|[+-]\\d{2}:?\\d{2})?");

    /**
     * Parses a server time; an offset in the string is honoured, none means GMT+0. Returns null
     * for null or unreadable text.
     */
    public static Calendar gmt00CalendarToCurrentTimeZone(String time) {
        if (time == null) {
            return null;
        }
        Matcher m = SERVER_TIME.matcher(time.trim());
        if (!m.matches()) {
            return null;
        }
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        gmt.clear();
        gmt.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        if (m.group(7) != null) {
            gmt.set(Calendar.MILLISECOND, Integer.parseInt((m.group(7) + "00").substring(0, 3)));
        }
        long millis = gmt.getTimeInMillis();
        String offset = m.group(8);
        if (offset != null && !offset.equals("Z")) {
            String digits = offset.replace(":", "");
            int minutes = Integer.parseInt(digits.substring(1, 3)) * 60 + Integer.parseInt(digits.substring(3, 5));
            millis -= (offset.charAt(0) == '-' ? -minutes : minutes) * 60_000L;
        }
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        return local;
    }

    /**
     * The time of day of a calendar in the phone's time zone, e.g. "14:05"; null for null.
     */
    public static String convertDateToCurrentTimezone(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(calendar.getTime());
    }

    /**
     * True when date falls on a later calendar day than since (or since is null).
     */
    public static boolean isNextDays(Date date, Date since) {
        if (since == null) {
            return true;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar sinceDay = Calendar.getInstance();
        sinceDay.setTime(since);
        return day.get(Calendar.YEAR) > sinceDay.get(Calendar.YEAR)
                || (day.get(Calendar.YEAR) == sinceDay.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) > sinceDay.get(Calendar.DAY_OF_YEAR));
    }
}
