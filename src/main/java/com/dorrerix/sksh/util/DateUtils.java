package com.dorrerix.sksh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Whether both times (ms) fall on the same day of the local calendar. */
    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on; negative counts as 0. */
    public static String secToTime(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = s % 3600 / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** A location fix time "yyyy-MM-dd HH:mm:ss" as ms; 0 when it does not parse. */
    public static long getLong(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** ms as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime(long time) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(time);
    }
}
