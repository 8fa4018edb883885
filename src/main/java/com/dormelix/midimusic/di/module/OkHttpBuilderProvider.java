package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;
import h.x;

public final class OkHttpBuilderProvider implements a_2 {
  private final NetworkModule networkModule;

  public OkHttpBuilderProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static OkHttpBuilderProvider create(NetworkModule networkModule) {
    return new OkHttpBuilderProvider(networkModule);
  }

  public static x.b_2 provideOkHttpBuilder(NetworkModule instance) {
    return b_2.d(instance.newOkHttpBuilder());
  }

  @Override
  public x.b_2 get() {
    return provideOkHttpBuilder(networkModule);
  }
}
