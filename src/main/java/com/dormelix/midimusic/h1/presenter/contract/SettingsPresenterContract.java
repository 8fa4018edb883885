package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface SettingsPresenterContract<V extends SettingsView> extends MvpPresenter<V> {

    void checkUpdate();

    void clearCache();

    String getAppVersion();

    void openFeedback();

    void openAbout();
}
