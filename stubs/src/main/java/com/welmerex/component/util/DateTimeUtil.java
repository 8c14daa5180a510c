// Stand-in for the maker's client library: date and time text helpers.
package com.welmerex.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtil() {
    }

    /** 1 if a is later than b, -1 if earlier, 0 if both fall in the same second. */
    public static int compareTwoDateBySenconds(Date a, Date b) {
        return Long.signum(Math.floorDiv(a.getTime(), 1000L) - Math.floorDiv(b.getTime(), 1000L));
    }

    /** "yyyy-MM-dd HH:mm:ss"; "" for null. */
    public static String getDateTimeStr(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    /** "yyyy-MM-dd"; "" for null. */
    public static String getDateStr(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** "HH:mm:ss"; "" for null. */
    public static String getTimeStr(Date date) {
        return format(date, "HH:mm:ss");
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; IllegalArgumentException for other text. */
    public static Date getDateFromDateTimeStr(String text) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date and time (" + DATE_TIME_PATTERN + "): " + text, e);
        }
    }

    /** "HH:mm" to minutes since midnight, e.g. "08:30" gives 510. */
    public static int strToMinutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
