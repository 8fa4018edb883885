/*
 * Presenter contract for a TrialView with the single operation checkTrialStatus.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface TrialPresenterContract<V extends TrialView> extends MvpPresenter<V> {
    void checkTrialStatus();
}
