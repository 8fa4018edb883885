/*
 * Converts a UserInfoPresenter<SettingsView> into SettingsPresenterContract<SettingsView> via
 * FragmentModule.adaptNinth. A null result raises NullPointerException, and only this static entry
 * point is offered.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.UserInfoPresenter;
import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;

public final class NinthAdapterProvider {
  public static SettingsPresenterContract<SettingsView> provide(FragmentModule instance,
      UserInfoPresenter<SettingsView> presenter) {
    return Preconditions.checkNotNullFromProvides(instance.adaptNinth(presenter));
  }
}
