package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.WxLoginPresenter;
import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;

public final class ThirdAdapterProvider implements a_2 {
  public static LoginPresenterContract<LoginView> provide(FragmentModule instance,
      WxLoginPresenter<LoginView> authed) {
    return b_2.d(instance.adaptThird(authed));
  }
}
