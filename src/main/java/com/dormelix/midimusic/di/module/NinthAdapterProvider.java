package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.UserInfoPresenter;
import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;

public final class NinthAdapterProvider implements a_2 {
  public static SettingsPresenterContract<SettingsView> provide(FragmentModule instance,
      UserInfoPresenter<SettingsView> presenter) {
    return b_2.d(instance.adaptNinth(presenter));
  }
}
