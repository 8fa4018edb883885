package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.ConfigPresenter;
import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;

public final class FourthAdapterProvider implements a_2 {
  private final FragmentModule module;

  private final a_2<ConfigPresenter<VipView>> providerProvider;

  public FourthAdapterProvider(FragmentModule module,
      a_2<ConfigPresenter<VipView>> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static FourthAdapterProvider create(FragmentModule module,
      a_2<ConfigPresenter<VipView>> provider) {
    return new FourthAdapterProvider(module, provider);
  }

  public static VipPresenterContract<VipView> provide(FragmentModule instance,
      ConfigPresenter<VipView> authed) {
    return b_2.d(instance.adaptFourth(authed));
  }

  @Override
  public VipPresenterContract<VipView> get() {
    return provide(module, providerProvider.get());
  }
}
