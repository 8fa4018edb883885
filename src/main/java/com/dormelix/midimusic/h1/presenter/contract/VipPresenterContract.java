/*
 * Presenter contract for a VipView: record a SongItem as recent and load the configuration.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.base.MvpPresenter;

public interface VipPresenterContract<V extends VipView> extends MvpPresenter<V> {

    void addRecentSong(SongItem item);

    void loadConfig();
}
