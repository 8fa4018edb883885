/*
 * Converts a PaymentPresenter<PaymentView> into PaymentPresenterContract<PaymentView> through
 * FragmentModule.adaptSixth. Only a static entry point exists, and a null result raises
 * NullPointerException.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.PaymentPresenter;
import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;

public final class SixthAdapterProvider {
  public static PaymentPresenterContract<PaymentView> provide(FragmentModule instance,
      PaymentPresenter<PaymentView> authed) {
    return Preconditions.checkNotNullFromProvides(instance.adaptSixth(authed));
  }
}
