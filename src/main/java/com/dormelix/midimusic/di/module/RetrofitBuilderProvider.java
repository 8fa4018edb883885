/*
 * Hands out a new Retrofit.Builder from NetworkModule on each get(), which RetrofitProvider pairs
 * with an OkHttpClient to build Retrofit; Preconditions rejects a null builder with
 * NullPointerException.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RetrofitBuilderProvider implements Provider {
  private final NetworkModule networkModule;

  public RetrofitBuilderProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static RetrofitBuilderProvider create(NetworkModule networkModule) {
    return new RetrofitBuilderProvider(networkModule);
  }

  public static retrofit2.Retrofit.Builder provideRetrofitBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.newRetrofitBuilder());
  }

  @Override
  public retrofit2.Retrofit.Builder get() {
    return provideRetrofitBuilder(networkModule);
  }
}
