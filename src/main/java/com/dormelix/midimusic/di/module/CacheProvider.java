/*
 * Supplies the DataSource binding: get() takes an AppRepositoryImpl from the injected provider and
 * passes it through AppModule.provideCache, which returns the same object typed as DataSource.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.repository.AppRepositoryImpl;
import com.dormelix.midimusic.repository.DataSource;

public final class CacheProvider implements Provider {
  private final AppModule module;

  private final Provider<AppRepositoryImpl> providerProvider;

  public CacheProvider(AppModule module,
      Provider<AppRepositoryImpl> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static CacheProvider create(AppModule module,
      Provider<AppRepositoryImpl> provider) {
    return new CacheProvider(module, provider);
  }

  public static DataSource provide(AppModule instance,
      AppRepositoryImpl provider) {
    // Throws NullPointerException when provideCache returns null, instead of letting null be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCache(provider));
  }

  @Override
  public DataSource get() {
    return provide(module, providerProvider.get());
  }
}
