/*
 * Lists MIDI songs taken from the app's assets and from both the internal and external media
 * stores, sorted and with repeats removed. The list is built in onResume only when it is empty.
 * onViewCreated reattaches an existing list when the view is recreated. Tapping a row records its
 * position and asks the presenter for the trial status. The presenter answers through showRunning,
 * which opens that song's sheet music, or through showNotStarted or showEnded, which show a
 * message.
 */
package com.dormelix.midimusic.home;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.SongAdapter;
import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.base.BaseFragment;
import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;
import com.dormelix.midimusic.ui.main.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class AllSongsFragment extends BaseFragment implements TrialView {
    ListView songListView;

    @Inject
    TrialPresenterContract<TrialView> presenter;

    ArrayList<SongItem> songs;
    SongAdapter<SongItem> songAdapter;

    RecentSongsLoadTask pendingAction;
    /**
     * -1 means no row chosen; set by a click and read by showRunning when the presenter answers.
     */
    int selectedPosition = -1;

    /**
     * Search the given URI for Midi files, and add them to the song list.
     */
    private
    void loadSongsFromMediaStore(Uri mediaUri) {
        // Appends to songs, so the list must already exist; onResume creates it before calling
        // this.
        ContentResolver contentResolver = getActivity().getContentResolver();
        String[] filePathColumn = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.MIME_TYPE};
        // The LIKE filter is broad, so the loop below checks the type again and keeps only types
        // ending in "/midi" or "/mid". For example, "audio/midi" is kept and "audio/midi-x" is
        // dropped.
        String selection = MediaStore.Audio.Media.MIME_TYPE + " LIKE '%mid%'";
        Cursor cur = contentResolver.query(mediaUri, filePathColumn, selection, null, null);
        if (cur == null) {
            // Query failed
            return;
        }
        // An empty cursor is closed here, because the loop below closes the cursor only after
        // reading rows.
        if (!cur.moveToFirst()) {
            // Nothing to query. There is no media on the device.
            cur.close();
            return;
        }
        do {
            int idColumn = cur.getColumnIndex("_id");
            int titleColumn = cur.getColumnIndex("title");
            int mimeTypeColumn = cur.getColumnIndex("mime_type");
            long id = cur.getLong(idColumn);
            String title = cur.getString(titleColumn);
            String mimetype = cur.getString(mimeTypeColumn);
            if (mimetype.endsWith("/midi") || mimetype.endsWith("/mid")) {
                // The row id is appended to the collection URI, so id 42 becomes that URI followed
                // by "/42".
                Uri uri = Uri.withAppendedPath(mediaUri, "" + id);
                SongItem song = new SongItem(uri, title);
                songs.add(song);
            }
        } while (cur.moveToNext());
        cur.close();
    }

    public static AllSongsFragment newInstance() {
        Bundle args = new Bundle();

        AllSongsFragment fragment = new AllSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_songs, container, false);

        AppComponent component = getPresenterComponent();
        if (component != null) {
            component.inject(this);
            presenter.attachView(this);
        }
        songListView = (ListView) view.findViewById(R.id.lv_all_songs);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the presenter stops calling this fragment's view methods once
        // the view is being destroyed.
        presenter.detachView();
        super.onDestroyView();
    }

    void loadAssetSongs() {
        try {
            // Lists only the top level of assets and keeps names ending in ".mid", so an
            // upper-case ".MID" is skipped. An IOException keeps whatever had been added before
            // it.
            String[] files = requireContext().getAssets().list("");
            for (String file : files) {
                if (!file.endsWith(".mid")) continue;
                Uri uri = Uri.parse("file:///android_asset/" + file);
                SongItem song = new SongItem(uri, file);
                this.songs.add(song);
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs only when no songs are held, so a filled list survives later resumes, while
        // an empty result loads again on every resume.
        if (this.songs == null || this.songs.size() == 0) {
            this.songs = new ArrayList<SongItem>();
            loadAssetSongs();
            loadSongsFromMediaStore(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
            loadSongsFromMediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            if (this.songs.size() > 0) {
                // The first item acts as the Comparator; the size check is needed because get(0)
                // fails on an empty list.
                Collections.sort(this.songs, this.songs.get(0));
            }
            ArrayList<SongItem> allSongs = this.songs;
            this.songs = new ArrayList<>();
            String prev = "";
            // Skips any item whose text equals the one just before it, so only neighbouring
            // duplicates after sorting are removed: A, A, B becomes A, B.
            for (SongItem item : allSongs) {
                if (!item.toString().equals(prev)) {
                    this.songs.add(item);
                }
                prev = item.toString();
            }
            this.songAdapter = new SongAdapter<>(this.getContext(), android.R.layout.simple_list_item_1, this.songs);

            songListView.setAdapter(songAdapter);
        }
    }
    @Override
    protected void initViews(View view) {

    }

    @Override
    public void showEnded() {
        // Fills the limit message with the current AppSettings.level value.
        showMessage(String.format(getString(R.string.max_limit_time_tip), String.valueOf(AppSettings.level)));
    }

    /**
     * Display the songs that match the given filter string.
     */
    public void filterSongs(String filter) {
        // Filtering does nothing until onResume or onViewCreated has created the adapter.
        if (songAdapter != null) {
            songAdapter.getFilter().filter(filter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the view is recreated, a list loaded earlier is shown again without reloading;
        // onResume skips loading because the list is not empty.
        if (this.songs != null) {
            songAdapter = new SongAdapter<>(this.getContext(), android.R.layout.simple_list_item_1, this.songs);

            songListView.setAdapter(songAdapter);
        }
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public
            void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pendingAction != null) {
                    throw null;
                } else {
                    // The position is stored instead of the item, and showRunning later resolves
                    // it against the adapter.
                    selectedPosition = position;
                    presenter.checkTrialStatus();
                }
            }
        });
    }

    @Override
    public void showNotStarted() {
        showMessage(getString(R.string.login_tip));
    }

    @Override
    public void showRunning() {
        // The adapter's contents can change between the click and the presenter's answer; for
        // example, position 5 with only 3 filtered rows is ignored.
        if (selectedPosition < 0 || selectedPosition >= songAdapter.getCount()) return;
        MainActivity.openSheetMusic(songAdapter.getItem(selectedPosition));
    }
}
