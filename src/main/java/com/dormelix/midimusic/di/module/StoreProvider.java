/*
 * Supplies the LocalStore binding: get() takes a LocalStoreImpl from the injected provider and
 * passes it through AppModule.provideStore, which returns the same object typed as the interface.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.local.LocalStoreImpl;

public final class StoreProvider implements Provider {
  private final AppModule module;

  private final Provider<LocalStoreImpl> localStoreProvider;

  public StoreProvider(AppModule module,
      Provider<LocalStoreImpl> localStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
  }

  public static StoreProvider create(AppModule module,
      Provider<LocalStoreImpl> localStoreProvider) {
    return new StoreProvider(module, localStoreProvider);
  }

  public static LocalStore provide(AppModule instance,
      LocalStoreImpl localStore) {
    // A null from provideStore raises NullPointerException here, so no injection site receives
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideStore(localStore));
  }

  @Override
  public LocalStore get() {
    return provide(module, localStoreProvider.get());
  }
}
