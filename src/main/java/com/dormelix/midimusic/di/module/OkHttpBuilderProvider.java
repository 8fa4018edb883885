/*
 * Hands out a new OkHttpClient.Builder from NetworkModule on every get(), which
 * OkHttpClientProvider then configures and builds. The builder is mutable, so sharing one instance
 * between clients would mix their settings.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpBuilderProvider implements Provider {
  private final NetworkModule networkModule;

  public OkHttpBuilderProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static OkHttpBuilderProvider create(NetworkModule networkModule) {
    return new OkHttpBuilderProvider(networkModule);
  }

  public static OkHttpClient.Builder provideOkHttpBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.newOkHttpBuilder());
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpBuilder(networkModule);
  }
}
