package com.dormelix.midimusic;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists songs by title; its filter keeps the songs whose title (or a word of it) starts with the
 * typed text.
 */
public class SongAdapter<T> extends ArrayAdapter<T> {
    public SongAdapter(Context context, int resource, List<T> songs) {
        super(context, resource, songs);
    }
}
