/*
 * Sets a PayDialog's package-private presenter field directly, as an alternative to its
 * constructor's injection.
 */
package com.dormelix.midimusic.dialogs.account;

import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;

public final class PayDialogHelper {
  public static void setPresenter(PayDialog payDialog,
      PaymentPresenterContract<PaymentView> presenter) {
    payDialog.presenter = presenter;
  }
}
