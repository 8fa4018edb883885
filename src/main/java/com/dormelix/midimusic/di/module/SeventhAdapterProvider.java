/*
 * Converts a SessionPresenter<SessionView> into SessionPresenterContract<SessionView> through
 * FragmentModule.adaptSeventh. Only a static entry point exists, and a null result raises
 * NullPointerException.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.h1.presenter.SessionPresenter;
import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;

public final class SeventhAdapterProvider {
  public static SessionPresenterContract<SessionView> provide(FragmentModule instance,
      SessionPresenter<SessionView> authed) {
    return Preconditions.checkNotNullFromProvides(instance.adaptSeventh(authed));
  }
}
