/*
 * User center presenter contract: load the portrait and user name, refresh the membership, and
 * load memberships.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface UserCenterPresenterContract<V extends UserCenterView> extends MvpPresenter<V> {
    
    void loadPortrait();
    
    void loadUserName();
    
    void refreshMembership();

    void loadMemberships();
}
