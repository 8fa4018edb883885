/*
 * Supplies the PreferenceStore binding: get() takes a SharedPreferencesStore from the injected
 * provider and passes it through AppModule.provideSettings, which returns the same object typed as
 * the interface.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.prefs.PreferenceStore;
import com.dormelix.midimusic.prefs.SharedPreferencesStore;

public final class SettingsProvider implements Provider {
  private final AppModule module;

  private final Provider<SharedPreferencesStore> providerProvider;

  public SettingsProvider(AppModule module,
      Provider<SharedPreferencesStore> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static SettingsProvider create(AppModule module,
      Provider<SharedPreferencesStore> provider) {
    return new SettingsProvider(module, provider);
  }

  public static PreferenceStore provide(AppModule instance,
      SharedPreferencesStore provider) {
    // Null is rejected with NullPointerException, so consumers never receive an absent store.
    return Preconditions.checkNotNullFromProvides(instance.provideSettings(provider));
  }

  @Override
  public PreferenceStore get() {
    return provide(module, providerProvider.get());
  }
}
