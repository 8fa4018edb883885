/*
 * Settings presenter contract: load the portrait, user name and membership, read the auth id, and
 * log out.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface SettingsPresenterContract<V extends SettingsView> extends MvpPresenter<V> {

    void loadPortrait();

    void loadUserName();

    String getAuthId();

    void loadMembership();

    void logout();
}
