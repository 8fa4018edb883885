package com.dormelix.midimusic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Seconds since the epoch, as the server expects for the request timestamp.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Whole days since the epoch for a time in milliseconds.
     */
    public static int toDays(long millis) {
        return (int) (millis / (24L * 60 * 60 * 1000));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
