/*
 * Converts an AutoLoginPresenter<TrialView> into TrialPresenterContract<TrialView> through
 * FragmentModule.adaptFirst, failing with NullPointerException if that returns null; only a static
 * entry point exists, with no Provider instance.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.AutoLoginPresenter;
import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;

public final class FirstAdapterProvider {
  public static TrialPresenterContract<TrialView> provide(FragmentModule instance,
      AutoLoginPresenter<TrialView> authed) {
    return Preconditions.checkNotNullFromProvides(instance.adaptFirst(authed));
  }
}
