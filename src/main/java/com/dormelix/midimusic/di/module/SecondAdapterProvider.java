/*
 * Converts an AutoLoginPresenterAlt<HomeView> into HomePresenterContract<HomeView> through
 * FragmentModule.adaptSecond. Only a static entry point exists, and a null result raises
 * NullPointerException.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.AutoLoginPresenterAlt;
import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;

public final class SecondAdapterProvider {
  public static HomePresenterContract<HomeView> provide(FragmentModule instance,
      AutoLoginPresenterAlt<HomeView> authed) {
    return Preconditions.checkNotNullFromProvides(instance.adaptSecond(authed));
  }
}
