/*
 * Supplies UserCenterPresenterContract<UserCenterView>: get() takes a MemberPresenter for that
 * view from the injected provider and passes it to FragmentModule.adaptFifth, which returns the
 * same presenter typed as the contract. The static provide lets callers that already own a
 * presenter do the same conversion without a Provider instance.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.MemberPresenter;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;

public final class FifthAdapterProvider implements Provider {
  private final FragmentModule module;

  private final Provider<MemberPresenter<UserCenterView>> providerProvider;

  public FifthAdapterProvider(FragmentModule module,
      Provider<MemberPresenter<UserCenterView>> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static FifthAdapterProvider create(FragmentModule module,
      Provider<MemberPresenter<UserCenterView>> provider) {
    return new FifthAdapterProvider(module, provider);
  }

  public static UserCenterPresenterContract<UserCenterView> provide(FragmentModule instance,
      MemberPresenter<UserCenterView> authed) {
    // A null from adaptFifth raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.adaptFifth(authed));
  }

  @Override
  public UserCenterPresenterContract<UserCenterView> get() {
    return provide(module, providerProvider.get());
  }
}
