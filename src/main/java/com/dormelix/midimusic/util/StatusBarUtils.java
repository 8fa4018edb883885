/*
 * Styles an activity's status bar, and does nothing on Android versions that lack the call.
 */
package com.dormelix.midimusic.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Dark status-bar icons, for a light status-bar colour.
     */
    public static void setLightStatusBar(Activity activity) {
        // The light status-bar flag exists from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORing in the flag keeps the other system-UI flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
