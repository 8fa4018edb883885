/*
 * Assembles the Retrofit instance: get() draws a Retrofit.Builder and an OkHttpClient from their
 * providers and passes both to NetworkModule.createRetrofit, which sets the base URL, client and
 * converters. The result feeds ApiServiceProvider, which turns it into the API service.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class RetrofitProvider implements Provider {
  private final NetworkModule networkModule;

  private final Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitProvider(NetworkModule networkModule,
      Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static RetrofitProvider create(NetworkModule networkModule,
      Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitProvider(networkModule, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance,
      retrofit2.Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(retrofitBuilder, okHttpClient));
  }

  @Override
  public retrofit2.Retrofit get() {
    // Arguments are evaluated left to right, so the builder is obtained before the client; both
    // are requested again on every call, because nothing is cached here.
    return provideRetrofit(networkModule, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }
}
