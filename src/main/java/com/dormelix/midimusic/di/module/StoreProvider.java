package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.local.LocalStoreImpl;

public final class StoreProvider implements a_2 {
  private final AppModule module;

  private final a_2<LocalStoreImpl> localStoreProvider;

  public StoreProvider(AppModule module,
      a_2<LocalStoreImpl> localStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
  }

  public static StoreProvider create(AppModule module,
      a_2<LocalStoreImpl> localStoreProvider) {
    return new StoreProvider(module, localStoreProvider);
  }

  public static LocalStore provide(AppModule instance,
      LocalStoreImpl localStore) {
    return b_2.d(instance.provideStore(localStore));
  }

  @Override
  public LocalStore get() {
    return provide(module, localStoreProvider.get());
  }
}
