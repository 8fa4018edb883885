/*
 * Stores the given presenter in the target BrowseFragment's presenter field, replacing whatever it
 * held; the target must not be null.
 */
package com.dormelix.midimusic.home;

import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;

/**
 * Assists in injecting Presenters.
 */
public final class BrowseFragmentPresenterSetter {
  public static void injectPresenter(BrowseFragment target,
      HomePresenterContract<HomeView> presenter) {
    target.presenter = presenter;
  }
}
