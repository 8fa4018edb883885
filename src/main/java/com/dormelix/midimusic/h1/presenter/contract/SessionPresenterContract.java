/*
 * Session contract implemented by SessionPresenter: checkSession controls access to songs, and
 * loadRecentSongs returns the stored recent-song list.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.base.MvpPresenter;

import java.util.List;

public interface SessionPresenterContract<V extends SessionView> extends MvpPresenter<V> {

    void checkSession();

    List<SongItem> loadRecentSongs();
}
