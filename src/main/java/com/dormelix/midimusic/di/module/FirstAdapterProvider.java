package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.AutoLoginPresenter;
import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;

public final class FirstAdapterProvider implements a_2 {
  public static TrialPresenterContract<TrialView> provide(FragmentModule instance,
      AutoLoginPresenter<TrialView> authed) {
    return b_2.d(instance.adaptFirst(authed));
  }
}
