/*
 * Implements PreferenceStore over one private SharedPreferences file whose name is given at
 * construction. Each getter returns a fixed default when its key is absent. Each setter writes one
 * key through a fresh editor, some with apply and some with commit. The recent-songs list is kept
 * as a JSON array string, newest first.
 */
package com.dormelix.midimusic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedPreferencesStore implements PreferenceStore{
    private final SharedPreferences prefs;

    public SharedPreferencesStore(Context context, String sharedPreferenceName) {
        // MODE_PRIVATE keeps the file to this app; stores built with the same name read and write
        // the same data.
        prefs = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
    }

    @Override
    public String getAuthId() {
        // Empty string when no auth id was stored.
        return prefs.getString("pref_auth_id_key", "");
    }

    @Override
    public String getRecentMidiFiles() {
        // Unlike the other string getters, returns null when nothing was saved yet;
        // addRecentMidiFile treats null as an empty list.
        return prefs.getString("recent_midi_files_key", null);
    }

    @Override
    public long getCurrentServerTime() {
        // 0 when no server time was stored.
        return prefs.getLong("pref_current_server_time_key", 0);
    }

    @Override
    public void setUserName(String userName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_user_name_key", userName);
        editor.apply();
    }

    @Override
    public String getUserPortrait() {
        return prefs.getString("pref_user_portrait_key", "");
    }

    @Override
    public long getMemStartTime() {
        // The key is spelled with uppercase KEY; setMemStartTime must use the identical string, or
        // reads fall back to 0.
        return prefs.getLong("pref_mem_start_time_KEY", 0L);
    }

    /**
     * commit writes synchronously and returns a success flag that is ignored here; the setters
     * that use apply queue the write and return at once.
     */
    @Override
    public void setCurrentServerTime(long currentServerTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_current_server_time_key", currentServerTime);
        editor.commit();
    }

    @Override
    public void setMemType(int memType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_mem_type_key", memType);
        editor.commit();
    }

    @Override
    public void addRecentMidiFile(SongItem midi) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            String itemsString = prefs.getString("recent_midi_files_key", null);
            JSONArray jsonArray;
            if (itemsString != null) {
                jsonArray = new JSONArray(itemsString);
            } else {
                jsonArray = new JSONArray();
            }
            JSONArray tmp = new JSONArray();
            JSONObject item = midi.toJson();
            tmp.put(item);
            // The new item goes first, then the stored entries among the first 10 that isSame does
            // not match, so the list stays at 11 or fewer. Example: stored [a..k] (11 entries)
            // plus new x gives [x, a..j]; if x matches c, the result is [x, a, b, d..j], 10
            // entries.
            for (int i = 0; i < jsonArray.length() && i < 10; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (!SongItem.isSame(item, jsonObject)) {
                    tmp.put(jsonObject);
                }
            }
            editor.putString("recent_midi_files_key", tmp.toString());
            editor.apply();
        }
        catch (Exception e) {
            Logger.logWithTag(Thread.currentThread().getStackTrace()[2].getMethodName(), e.getMessage());
        }
    }

    @Override
    public String getUserName() {
        return prefs.getString("pref_user_name_key", "");
    }

    @Override
    public long getMemEndTime() {
        // 0 when no end time was stored; the key must match setMemEndTime exactly.
        return prefs.getLong("pref_mem_end_time_KEY", 0L);
    }

    @Override
    public void setAuthId(String authId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_auth_id_key", authId);
        editor.apply();
    }

    @Override
    public void setMemEndTime(long memEndTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_mem_end_time_KEY", memEndTime);
        editor.commit();
    }

    @Override
    public void setUserPortrait(String userPortrait) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_user_portrait_key", userPortrait);
        editor.apply();
    }

    @Override
    public void setMemStartTime(long memStartTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_mem_start_time_KEY", memStartTime);
        editor.apply();
    }
}
