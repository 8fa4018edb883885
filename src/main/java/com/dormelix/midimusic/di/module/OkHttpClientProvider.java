package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;
import h.x;

public final class OkHttpClientProvider implements a_2 {
  private final NetworkModule networkModule;

  private final a_2<x.b_2> providerProvider;

  public OkHttpClientProvider(NetworkModule networkModule,
      a_2<x.b_2> provider) {
    this.networkModule = networkModule;
    this.providerProvider = provider;
  }

  public static OkHttpClientProvider create(NetworkModule networkModule,
      a_2<x.b_2> provider) {
    return new OkHttpClientProvider(networkModule, provider);
  }

  public static x provideOkHttpClient(NetworkModule instance,
      x.b_2 httpClientBuilder) {
    return b_2.d(instance.buildOkHttpClient(httpClientBuilder));
  }

  @Override
  public x get() {
    return provideOkHttpClient(networkModule, providerProvider.get());
  }
}
