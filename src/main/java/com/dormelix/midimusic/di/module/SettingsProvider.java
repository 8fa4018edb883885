package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.prefs.PreferenceStore;
import com.dormelix.midimusic.prefs.SharedPreferencesStore;

public final class SettingsProvider implements a_2 {
  private final AppModule module;

  private final a_2<SharedPreferencesStore> providerProvider;

  public SettingsProvider(AppModule module,
      a_2<SharedPreferencesStore> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static SettingsProvider create(AppModule module,
      a_2<SharedPreferencesStore> provider) {
    return new SettingsProvider(module, provider);
  }

  public static PreferenceStore provide(AppModule instance,
      SharedPreferencesStore provider) {
    return b_2.d(instance.provideSettings(provider));
  }

  @Override
  public PreferenceStore get() {
    return provide(module, providerProvider.get());
  }
}
