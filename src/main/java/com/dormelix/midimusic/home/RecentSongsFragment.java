/*
 * Lists recently cached songs loaded through the session presenter and opens one only after the
 * presenter has checked the session. The list is filled in onViewCreated and refilled each time
 * the page becomes visible to the user. The SessionView callbacks below either show a quota or
 * login message or open the tapped song.
 */
package com.dormelix.midimusic.home;

import android.os.Bundle;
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
import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;
import com.dormelix.midimusic.ui.main.MainActivity;

import java.util.ArrayList;

/**
 * Shows cached songs. Tapping an item stores its index and asks the presenter to check the
 * session; openSelectedSong then opens that item.
 */
public class RecentSongsFragment extends BaseFragment implements SessionView {
    private ListView listView;
    /**
     * -1 means nothing has been tapped yet, and openSelectedSong ignores it.
     */
    int selectedIndex = - 1;

    /**
     * One list instance is shared with the adapter, so reloadSongs refills it in place rather than
     * replacing it; a new list would leave the adapter showing stale data.
     */
    private ArrayList<SongItem> songs;

    SessionPresenterContract<SessionView> presenter;

    SongAdapter<SongItem> adapter;

    /**
     * Needs an injected presenter; clearing before adding keeps a repeated reload from duplicating
     * entries.
     */
    private void reloadSongs() {
        if (this.songs ==null) {
            this.songs = new ArrayList<SongItem>();
        }
        songs.clear();
        this.songs.addAll(this.presenter.loadRecentSongs());
    }

    public static RecentSongsFragment newInstance() {
        Bundle arg = new Bundle();
        RecentSongsFragment fragment = new RecentSongsFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_recent_songs, container, false);
        // The presenter is injected and attached only when a component is available.
        AppComponent component = getPresenterComponent();
        if (component != null) {
            component.inject(this);
            this.presenter.attachView(this);
        }
        listView = layout.findViewById(R.id.lv_recent_songs);
        return layout;
    }

    @Override
    public void onDestroyView() {
        this.presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter stays null until onViewCreated, so a visibility change before then is skipped
        // and the first fill happens there instead.
        if (isVisibleToUser) {
            if (adapter != null) {
                this.reloadSongs();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showQuotaExceeded() {
        // The message template receives AppSettings.level as text in its placeholder.
        showMessage(String.format(getString(R.string.max_limit_time_tip), String.valueOf(AppSettings.level)));
    }

    @Override
    public void showLoginRequired() {
        showMessage(getString(R.string.login_tip));
    }

    @Override
    public void openSelectedSong() {
        // The index is checked against the adapter's current count because the list may have been
        // reloaded between the tap and this callback; the initial -1 fails the first test.
        if (selectedIndex >= 0 && selectedIndex < adapter.getCount()) {
            MainActivity.openSheetMusic(adapter.getItem(selectedIndex));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.reloadSongs();
        adapter = new SongAdapter<SongItem>(requireContext(),android.R.layout.simple_list_item_1, songs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before checkSession so the index is already in place if the presenter
                // calls openSelectedSong during that check.
                selectedIndex = position;
                presenter.checkSession();
            }
        });
    }
}
