/*
 * Sends messages to Logcat at error level, either under a fixed tag or under a given one, or to
 * standard output with a prefix; the static enabled flag silences all three.
 */
package com.dormelix.midimusic.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    public static void log(String message) {
        if (enabled) {
            Log.e("midimusic", message);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void printConsole(String string) {
        if (enabled) {
            System.out.println("midimusic：" + string);
        }
    }
}
