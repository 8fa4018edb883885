/*
 * Supplies VipPresenterContract<VipView>: get() takes a ConfigPresenter<VipView> from the injected
 * provider and routes it through FragmentModule.adaptFourth, which returns the same object typed
 * as the contract.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.ConfigPresenter;
import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;

public final class FourthAdapterProvider implements Provider {
  private final FragmentModule module;

  /**
   * This provider is asked once per get(), so whether presenters are shared depends on what it
   * returns.
   */
  private final Provider<ConfigPresenter<VipView>> providerProvider;

  public FourthAdapterProvider(FragmentModule module,
      Provider<ConfigPresenter<VipView>> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static FourthAdapterProvider create(FragmentModule module,
      Provider<ConfigPresenter<VipView>> provider) {
    return new FourthAdapterProvider(module, provider);
  }

  public static VipPresenterContract<VipView> provide(FragmentModule instance,
      ConfigPresenter<VipView> authed) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.adaptFourth(authed));
  }

  @Override
  public VipPresenterContract<VipView> get() {
    return provide(module, providerProvider.get());
  }
}
