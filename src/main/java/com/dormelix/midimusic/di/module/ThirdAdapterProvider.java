/*
 * Converts a WxLoginPresenter<LoginView> into LoginPresenterContract<LoginView> through
 * FragmentModule.adaptThird. Only a static entry point exists, and a null result raises
 * NullPointerException.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.WxLoginPresenter;
import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;

public final class ThirdAdapterProvider {
  public static LoginPresenterContract<LoginView> provide(FragmentModule instance,
      WxLoginPresenter<LoginView> authed) {
    return Preconditions.checkNotNullFromProvides(instance.adaptThird(authed));
  }
}
