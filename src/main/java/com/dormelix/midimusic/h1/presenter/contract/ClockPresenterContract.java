/*
 * Declares syncServerTime, the one operation ClockPresenter adds to the MvpPresenter base.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;
import com.dormelix.midimusic.base.MvpPresenter;

public interface ClockPresenterContract<V extends BaseView> extends MvpPresenter<V> {

    void syncServerTime();
}
