/*
 * Counts the network as available when the connectivity service reports any active network, and
 * looks the service up through the application-wide context so callers need not pass one.
 */
package com.dormelix.midimusic.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dormelix.midimusic.MidiApplication;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity_manager = (ConnectivityManager) MidiApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity_manager.getActiveNetworkInfo() != null;
    }
}
