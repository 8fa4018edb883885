/*
 * Outcomes that SessionPresenter reports: use quota exceeded, login required, or permission to
 * open the selected song.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;

public interface SessionView extends BaseView {

    void showQuotaExceeded();

    void showLoginRequired();

    void openSelectedSong();
}
