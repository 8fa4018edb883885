package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

public final class UserConfigProvider implements a_2 {
  private final AppModule module;

  public UserConfigProvider(AppModule module) {
    this.module = module;
  }

  public static UserConfigProvider create(AppModule module) {
    return new UserConfigProvider(module);
  }

  public static String provide(AppModule instance) {
    return b_2.d(instance.getUserConfigName());
  }

  @Override
  public String get() {
    return provide(module);
  }
}
