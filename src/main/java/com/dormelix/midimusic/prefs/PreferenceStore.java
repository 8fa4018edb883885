/*
 * Key-value contract for the user's auth id, name, portrait, membership times and type, the last
 * known server time and a recent-songs list returned as a raw string.
 */
package com.dormelix.midimusic.prefs;

import com.dormelix.midimusic.SongItem;

public interface PreferenceStore {
    String getAuthId();
    String getRecentMidiFiles();
    long getCurrentServerTime();
    void setUserName(String userName);
    String getUserPortrait();
    long getMemStartTime();
    void setCurrentServerTime(long currentServerTime);
    void setMemType(int memType);
    void addRecentMidiFile(SongItem midi);
    String getUserName();
    long getMemEndTime();
    void setAuthId(String authId);
    void setMemEndTime(long memEndTime);
    void setUserPortrait(String userPortrait);
    void setMemStartTime(long memStartTime);
}
