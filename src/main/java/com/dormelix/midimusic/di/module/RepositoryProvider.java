package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.repository.network.NetworkApiImpl;

public final class RepositoryProvider implements a_2 {
  private final AppModule module;

  private final a_2<NetworkApiImpl> providerProvider;

  public RepositoryProvider(AppModule module,
      a_2<NetworkApiImpl> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  public static RepositoryProvider create(AppModule module,
      a_2<NetworkApiImpl> provider) {
    return new RepositoryProvider(module, provider);
  }

  public static NetworkApi provide(AppModule instance,
      NetworkApiImpl repository) {
    return b_2.d(instance.provideRepository(repository));
  }

  @Override
  public NetworkApi get() {
    return provide(module, providerProvider.get());
  }
}
