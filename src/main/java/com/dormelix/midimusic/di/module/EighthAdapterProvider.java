package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.ClockPresenter;
import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;

public final class EighthAdapterProvider implements a_2 {
  private final FragmentModule module;

  private final a_2<ClockPresenter<?>> providerProvider;

  public EighthAdapterProvider(FragmentModule module,
      a_2<ClockPresenter<?>> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static EighthAdapterProvider create(FragmentModule module,
      a_2<ClockPresenter<?>> provider) {
    return new EighthAdapterProvider(module, provider);
  }

  public static ClockPresenterContract<?> provide(FragmentModule instance,
      ClockPresenter<?> authed) {
    return b_2.d(instance.adaptEighth(authed));
  }

  @Override
  public ClockPresenterContract<?> get() {
    return provide(module, providerProvider.get());
  }
}
