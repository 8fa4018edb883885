/*
 * Sets two AppSettings flags as an exclusive pair: choosing repeat sets flag two and clears flag
 * three, and anything else does the reverse.
 */
package com.dormelix.midimusic.util;

import com.dormelix.midimusic.config.AppSettings;

public class PlaybackModeSwitch {

    public static void applyPlaybackMode(boolean isSelectedRepeat) {
        AppSettings.setFlagTwo(false);
        AppSettings.setFlagThree(true);
        if (isSelectedRepeat){
            AppSettings.setFlagTwo(true);
            AppSettings.setFlagThree(false);
        }
    }
}
