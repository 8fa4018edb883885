package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.repository.AppRepositoryImpl;
import com.dormelix.midimusic.repository.DataSource;

public final class CacheProvider implements a_2 {
  private final AppModule module;

  private final a_2<AppRepositoryImpl> providerProvider;

  public CacheProvider(AppModule module,
      a_2<AppRepositoryImpl> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static CacheProvider create(AppModule module,
      a_2<AppRepositoryImpl> provider) {
    return new CacheProvider(module, provider);
  }

  public static DataSource provide(AppModule instance,
      AppRepositoryImpl provider) {
    return b_2.d(instance.provideCache(provider));
  }

  @Override
  public DataSource get() {
    return provide(module, providerProvider.get());
  }
}
