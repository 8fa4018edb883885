/*
 * Stores the given session presenter in the target RecentSongsFragment's presenter field,
 * replacing any earlier value; the target must not be null.
 */
package com.dormelix.midimusic.home;

import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;

/**
 * Assists in injecting Presenters.
 */
public final class RecentSongsPresenterSetter {
  public static void injectPresenter(RecentSongsFragment target,
      SessionPresenterContract<SessionView> presenter) {
    target.presenter = presenter;
  }
}
