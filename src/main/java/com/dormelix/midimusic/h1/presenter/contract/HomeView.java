/*
 * View callbacks for three home states: empty, error and loaded content.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;

public interface HomeView extends BaseView {

    void showEmptyState();

    void showError();

    void showContent();
}
