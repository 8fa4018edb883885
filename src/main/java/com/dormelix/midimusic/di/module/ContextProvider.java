/*
 * Supplies the application Context by asking AppModule for it on each get(); there is no upstream
 * provider because the module already holds the Application.
 */
package com.dormelix.midimusic.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Provider {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }

  public static Context provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplicationContext());
  }

  @Override
  public Context get() {
    return provide(module);
  }
}
