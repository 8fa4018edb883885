/*
 * Gives device and app details as strings for callers.
 */
package com.dormelix.midimusic.util;

import android.os.Build;

import com.dormelix.midimusic.MidiApplication;

public class AppInfo {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The installed version name; empty if the package can't be read.
     */
    public static String getVersionName() {
        // appContext is set only in MidiApplication.onCreate; a failure before then, or a missing
        // package, is caught and gives an empty string.
        try {
            return MidiApplication.appContext.getPackageManager()
                    .getPackageInfo(MidiApplication.appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
