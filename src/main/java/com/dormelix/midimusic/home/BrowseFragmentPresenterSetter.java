package com.dormelix.midimusic.home;

import com.dormelix.midimusic.screen.presenter.contract.BrowsePresenterContract;
import com.dormelix.midimusic.screen.presenter.contract.BrowseView;

/**
 * Assists in injecting Presenters.
 */
public final class BrowseFragmentPresenterSetter {
  /**
   * Writes the package-private field directly, so this class must stay in the same package as
   * BrowseFragment.
   */
  public static void injectPresenter(BrowseFragment target,
      BrowsePresenterContract<BrowseView> presenter) {
    target.presenter = presenter;
  }
}
