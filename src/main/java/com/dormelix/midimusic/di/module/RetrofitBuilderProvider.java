package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

public final class RetrofitBuilderProvider implements a_2 {
  private final NetworkModule networkModule;

  public RetrofitBuilderProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static RetrofitBuilderProvider create(NetworkModule networkModule) {
    return new RetrofitBuilderProvider(networkModule);
  }

  public static k.n.b_2 provideRetrofitBuilder(NetworkModule instance) {
    return b_2.d(instance.newRetrofitBuilder());
  }

  @Override
  public k.n.b_2 get() {
    return provideRetrofitBuilder(networkModule);
  }
}
