/*
 * An AsyncTask that takes Integer parameters and yields a list of songs; its background step
 * throws AbstractMethodError whenever it runs.
 */
package com.dormelix.midimusic.home;

import android.os.AsyncTask;

import com.dormelix.midimusic.SongItem;

import java.util.ArrayList;

class RecentSongsLoadTask extends AsyncTask<Integer, Integer, ArrayList<SongItem>> {
    @Override
    protected ArrayList<SongItem> doInBackground(Integer... params) {
        throw new AbstractMethodError();
    }
}
