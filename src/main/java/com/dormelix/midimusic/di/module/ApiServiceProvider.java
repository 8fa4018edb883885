package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.repository.network.RetrofitApi;

public final class ApiServiceProvider implements a_2 {
  private final NetworkModule networkModule;

  private final a_2<k.n> providerProvider;

  public ApiServiceProvider(NetworkModule networkModule,
      a_2<k.n> provider) {
    this.networkModule = networkModule;
    this.providerProvider = provider;
  }

  public static ApiServiceProvider create(NetworkModule networkModule,
      a_2<k.n> provider) {
    return new ApiServiceProvider(networkModule, provider);
  }

  public static RetrofitApi provideApiService(NetworkModule instance,
      k.n retrofit) {
    return b_2.d(instance.createApiService(retrofit));
  }

  @Override
  public RetrofitApi get() {
    return provideApiService(networkModule, providerProvider.get());
  }
}
