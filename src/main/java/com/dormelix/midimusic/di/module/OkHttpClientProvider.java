/*
 * Produces the configured OkHttpClient: get() pulls a builder from the injected provider, and
 * NetworkModule.buildOkHttpClient adds interceptors, cache and timeouts to it and builds the
 * client.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Provider {
  private final NetworkModule networkModule;

  private final Provider<OkHttpClient.Builder> providerProvider;

  public OkHttpClientProvider(NetworkModule networkModule,
      Provider<OkHttpClient.Builder> provider) {
    this.networkModule = networkModule;
    this.providerProvider = provider;
  }

  public static OkHttpClientProvider create(NetworkModule networkModule,
      Provider<OkHttpClient.Builder> provider) {
    return new OkHttpClientProvider(networkModule, provider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      OkHttpClient.Builder httpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.buildOkHttpClient(httpClientBuilder));
  }

  @Override
  public OkHttpClient get() {
    // This class keeps no reference to the client, so each get() builds another client, with its
    // own cache object and interceptor instances, unless the caller keeps the first one.
    return provideOkHttpClient(networkModule, providerProvider.get());
  }
}
