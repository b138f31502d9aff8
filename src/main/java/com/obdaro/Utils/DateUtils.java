/*
 * Each call makes its own SimpleDateFormat in the default locale and time zone, so no formatter is
 * shared between threads.
 */
package com.obdaro.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between timestamps in seconds, given as text, and dates formatted with a pattern.
 */
public class DateUtils {

    public static String formatTimestamp(String seconds, String pattern) {
        // Seconds times 1000 gives the milliseconds Date expects; text that is not a whole number
        // throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }

    public static String parseToTimestamp(String text, String pattern) {
        try {
            // Division drops milliseconds, so a round trip with a pattern that keeps seconds
            // returns the starting value; text the pattern cannot parse throws
            // IllegalArgumentException.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
