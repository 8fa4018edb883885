package com.dormelix.midimusic.di.module;

import android.content.Context;

import c.a.b_2;
import e.a.a_2;

public final class ContextProvider implements a_2 {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }

  public static Context provide(AppModule instance) {
    return b_2.d(instance.getApplicationContext());
  }

  @Override
  public Context get() {
    return provide(module);
  }
}
