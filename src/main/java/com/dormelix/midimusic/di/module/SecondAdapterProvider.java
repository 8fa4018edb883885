package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.AutoLoginPresenterAlt;
import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;

public final class SecondAdapterProvider implements a_2 {
  public static HomePresenterContract<HomeView> provide(FragmentModule instance,
      AutoLoginPresenterAlt<HomeView> authed) {
    return b_2.d(instance.adaptSecond(authed));
  }
}
