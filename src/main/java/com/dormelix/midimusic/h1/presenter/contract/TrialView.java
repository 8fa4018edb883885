/*
 * The three trial states a view can show: not started, ended, or running.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;

public interface TrialView extends BaseView {

    void showNotStarted();

    void showEnded();

    void showRunning();
}
