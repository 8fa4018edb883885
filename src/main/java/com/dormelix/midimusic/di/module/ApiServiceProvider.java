/*
 * Supplies the RetrofitApi service: get() pulls a Retrofit instance from the injected provider and
 * hands it to NetworkModule.createApiService. The static provideApiService does the same step for
 * callers that already hold a Retrofit.
 */
package com.dormelix.midimusic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.dormelix.midimusic.repository.network.RetrofitApi;

public final class ApiServiceProvider implements Provider {
  private final NetworkModule networkModule;

  private final Provider<retrofit2.Retrofit> providerProvider;

  public ApiServiceProvider(NetworkModule networkModule,
      Provider<retrofit2.Retrofit> provider) {
    this.networkModule = networkModule;
    this.providerProvider = provider;
  }

  public static ApiServiceProvider create(NetworkModule networkModule,
      Provider<retrofit2.Retrofit> provider) {
    return new ApiServiceProvider(networkModule, provider);
  }

  public static RetrofitApi provideApiService(NetworkModule instance,
      retrofit2.Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // service never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.createApiService(retrofit));
  }

  @Override
  public RetrofitApi get() {
    return provideApiService(networkModule, providerProvider.get());
  }
}
