/*
 * Supplies the fixed configuration name from AppModule.getUserConfigName as a String dependency;
 * the module returns a literal, so every get() yields the same string.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserConfigProvider implements Provider {
  private final AppModule module;

  public UserConfigProvider(AppModule module) {
    this.module = module;
  }

  public static UserConfigProvider create(AppModule module) {
    return new UserConfigProvider(module);
  }

  public static String provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUserConfigName());
  }

  @Override
  public String get() {
    return provide(module);
  }
}
