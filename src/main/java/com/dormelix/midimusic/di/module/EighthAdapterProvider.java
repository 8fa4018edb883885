/*
 * Supplies the ClockPresenterContract binding: get() obtains a ClockPresenter from the injected
 * provider and routes it through FragmentModule.adaptEighth, which returns it unchanged as the
 * contract type. Both sides use a wildcard view type, so no particular view is fixed here.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.ClockPresenter;
import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;

public final class EighthAdapterProvider implements Provider {
  private final FragmentModule module;

  private final Provider<ClockPresenter<?>> providerProvider;

  public EighthAdapterProvider(FragmentModule module,
      Provider<ClockPresenter<?>> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static EighthAdapterProvider create(FragmentModule module,
      Provider<ClockPresenter<?>> provider) {
    return new EighthAdapterProvider(module, provider);
  }

  public static ClockPresenterContract<?> provide(FragmentModule instance,
      ClockPresenter<?> authed) {
    // Null results fail fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.adaptEighth(authed));
  }

  @Override
  public ClockPresenterContract<?> get() {
    return provide(module, providerProvider.get());
  }
}
