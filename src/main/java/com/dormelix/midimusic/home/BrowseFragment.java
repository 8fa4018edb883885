/*
 * Lists the folders and MIDI files under the device storage and opens the tapped song through the
 * presenter. The fragment is the presenter's HomeView: it attaches in onCreateView and detaches in
 * onDestroyView. A file tap stores the song and calls loadHome, and the presenter then answers
 * through showContent, showEmptyState or showError. The lists entries and names are kept the same
 * length and order, so a row's position in the adapter indexes straight into entries. showDir
 * refills both lists and runs when the page is shown.
 */
package com.dormelix.midimusic.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.base.BaseFragment;
import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;
import com.dormelix.midimusic.ui.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Walks the folders of the device storage. Folders come first, then MIDI files, each by name; a
 * ".." entry leads back up. Tapping a file asks the presenter whether it may open.
 */
public class BrowseFragment extends BaseFragment implements HomeView {
    private ListView listView;
    private TextView pathView;

    HomePresenterContract<HomeView> presenter;

    /**
     * Top of the browsing tree; showDir adds no ".." row while this folder is shown.
     */
    private final File rootDir = Environment.getExternalStorageDirectory();
    private File currentDir = rootDir;
    /**
     * Holds the File behind each row; names holds that row's label at the same index.
     */
    private final List<File> entries = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set on a file tap and read later in showContent, once the presenter answers.
     */
    private SongItem selectedSong;

    public static BrowseFragment newInstance() {
        BrowseFragment fragment = new BrowseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_browse, container, false);
        // Injection and attaching happen only when a component is available.
        AppComponent component = getPresenterComponent();
        if (component != null) {
            component.inject(this);
            this.presenter.attachView(this);
        }
        listView = layout.findViewById(R.id.lv_browse);
        pathView = layout.findViewById(R.id.tv_browse_path);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view goes away keeps the presenter from calling back into a
        // destroyed view.
        this.presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected void initViews(View view) {
        // The adapter is backed by the names list itself, so showDir edits that list and then
        // calls notifyDataSetChanged.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps into entries because entries and names are filled in step.
                File file = entries.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    selectedSong = new SongItem(Uri.fromFile(file), file.getName());
                    // Opening is not immediate: the presenter's answer decides whether showContent
                    // opens the song or a message is shown.
                    presenter.loadHome();
                }
            }
        });
        // Lists only when the page is visible; later visibility is handled by setUserVisibleHint.
        if (getUserVisibleHint()) {
            showDir(currentDir);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initViews has made the adapter, so the listing waits until
        // the adapter exists.
        if (isVisibleToUser && adapter != null) {
            showDir(currentDir);
        }
    }

    /**
     * Lists the folder once storage permission is there; without it the request is made and the
     * list stays as it is.
     */
    void showDir(File dir) {
        if (!MainActivity.hasStoragePermission()) {
            return;
        }
        currentDir = dir;
        entries.clear();
        names.clear();
        // For example, in rootDir/Music the first row is "..", which points back to rootDir.
        if (!dir.equals(rootDir) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        // listFiles gives null for a folder that can't be read, which then lists as empty apart
        // from "..".
        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // File's natural order compares pathnames, so within one folder the rows sort by name.
        Arrays.sort(files);
        for (File file : files) {
            // Two passes over the same sorted array put every folder before any file; hidden
            // folders are left out.
            if (file.isDirectory() && !file.isHidden()) {
                entries.add(file);
                names.add(file.getName() + "/");
            }
        }
        for (File file : files) {
            // Lowercasing lets "SONG.MID" and "a.Midi" match.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".mid") || name.endsWith(".midi"))) {
                entries.add(file);
                names.add(file.getName());
            }
        }
        pathView.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {
        if (selectedSong != null) {
            MainActivity.openSheetMusic(selectedSong);
        }
    }

    @Override
    public void showEmptyState() {
        // Fills the message with the current AppSettings.level.
        showMessage(String.format(getString(R.string.max_limit_time_tip), String.valueOf(AppSettings.level)));
    }

    @Override
    public void showError() {
        showMessage(getString(R.string.login_tip));
    }
}
