package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface UserCenterPresenterContract<V extends UserCenterView> extends MvpPresenter<V> {
    
    void loadUserInfo();
    
    void logout();
    
    void refreshMembership();

    void openPayment();
}
