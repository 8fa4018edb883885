/*
 * Static setter that assigns the presenter field of a MembershipActivity from outside that class.
 */
package com.dormelix.midimusic.ui.mine.membership;

import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;

public final class MembershipPresenterBinder {
  public static void setPresenter(MembershipActivity injectionTarget,
      UserCenterPresenterContract<UserCenterView> presenter) {
    injectionTarget.presenter = presenter;
  }
}
