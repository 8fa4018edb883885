/*
 * Presenter contract for a HomeView, adding only loadHome to MvpPresenter.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface HomePresenterContract<V extends HomeView> extends MvpPresenter<V> {
    
    void loadHome();
}
