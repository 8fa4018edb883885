/*
 * Sets a LoginDialog's package-private presenter field directly, as an alternative to its
 * constructor's injection.
 */
package com.dormelix.midimusic.dialogs.account;

import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;

public final class LoginDialogHelper {
  public static void setPresenter(LoginDialog loginDialog,
      LoginPresenterContract<LoginView> presenter) {
    loginDialog.presenter = presenter;
  }
}
