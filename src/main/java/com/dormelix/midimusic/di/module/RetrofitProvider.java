package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;
import h.x;

public final class RetrofitProvider implements a_2 {
  private final NetworkModule networkModule;

  private final a_2<k.n.b_2> retrofitBuilderProvider;

  private final a_2<x> okHttpClientProvider;

  public RetrofitProvider(NetworkModule networkModule,
      a_2<k.n.b_2> retrofitBuilderProvider,
      a_2<x> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static RetrofitProvider create(NetworkModule networkModule,
      a_2<k.n.b_2> retrofitBuilderProvider,
      a_2<x> okHttpClientProvider) {
    return new RetrofitProvider(networkModule, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static k.n provideRetrofit(NetworkModule instance,
      k.n.b_2 retrofitBuilder, x okHttpClient) {
    return b_2.d(instance.createRetrofit(retrofitBuilder, okHttpClient));
  }

  @Override
  public k.n get() {
    return provideRetrofit(networkModule, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }
}
