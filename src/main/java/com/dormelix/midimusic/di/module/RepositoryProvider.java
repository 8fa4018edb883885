/*
 * Supplies the NetworkApi binding: get() takes a NetworkApiImpl from the injected provider and
 * passes it through AppModule.provideRepository, which returns it unchanged as the interface.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.repository.network.NetworkApiImpl;

public final class RepositoryProvider implements Provider {
  private final AppModule module;

  private final Provider<NetworkApiImpl> providerProvider;

  public RepositoryProvider(AppModule module,
      Provider<NetworkApiImpl> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static RepositoryProvider create(AppModule module,
      Provider<NetworkApiImpl> provider) {
    return new RepositoryProvider(module, provider);
  }

  public static NetworkApi provide(AppModule instance,
      NetworkApiImpl repository) {
    // A null from provideRepository is turned into a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(repository));
  }

  @Override
  public NetworkApi get() {
    return provide(module, providerProvider.get());
  }
}
