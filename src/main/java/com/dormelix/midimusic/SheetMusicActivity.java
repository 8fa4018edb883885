package com.dormelix.midimusic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the sheet-music screen: the renderer that draws the score is not part of these
 * files and is not rebuilt here. This screen shows the song's title from the MidiTitleID extra and
 * the song's URI, with the size of the MIDI data read from it.
 */
public class SheetMusicActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheet_music);
        String title = getIntent().getStringExtra("MidiTitleID");
        byte[] data = new SongItem(getIntent().getData(), title).getData(this);
        ((TextView) findViewById(R.id.tv_sheet_title)).setText(title);
        ((TextView) findViewById(R.id.tv_sheet_uri)).setText(getIntent().getData() + " ("
                + (data == null ? 0 : data.length) + " bytes)");
    }
}
