package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.MemberPresenter;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;

public final class FifthAdapterProvider implements a_2 {
  private final FragmentModule module;

  private final a_2<MemberPresenter<UserCenterView>> providerProvider;

  public FifthAdapterProvider(FragmentModule module,
      a_2<MemberPresenter<UserCenterView>> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static FifthAdapterProvider create(FragmentModule module,
      a_2<MemberPresenter<UserCenterView>> provider) {
    return new FifthAdapterProvider(module, provider);
  }

  public static UserCenterPresenterContract<UserCenterView> provide(FragmentModule instance,
      MemberPresenter<UserCenterView> authed) {
    return b_2.d(instance.adaptFifth(authed));
  }

  @Override
  public UserCenterPresenterContract<UserCenterView> get() {
    return provide(module, providerProvider.get());
  }
}
