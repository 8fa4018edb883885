/*
 * Sets an AllSongsFragment's package-private presenter field directly, as an alternative to the
 * injection done in onCreateView.
 */
package com.dormelix.midimusic.home;

import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;

public final class AllSongsFragmentHelper {
  public static void setPresenter(AllSongsFragment allSongsFragment,
      TrialPresenterContract<TrialView> presenter) {
    allSongsFragment.presenter = presenter;
  }
}
