/*
 * Settings view callbacks for update status, version and cache size display, feedback
 * confirmation, a title, loading indicators and an empty state.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;

public interface SettingsView extends BaseView {

    void showNoUpdate();

    void showUpdateAvailable();

    void showVersion(String version);

    void showCacheSize(String size);

    void showFeedbackSent(String message);

    void showLoading();

    void showTitle(String string);

    void hideLoading();

    void showEmpty();
}
