package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.PaymentPresenter;
import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;

public final class SixthAdapterProvider implements a_2 {
  public static PaymentPresenterContract<PaymentView> provide(FragmentModule instance,
      PaymentPresenter<PaymentView> authed) {
    return b_2.d(instance.adaptSixth(authed));
  }
}
