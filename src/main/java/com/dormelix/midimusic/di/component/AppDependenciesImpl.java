/*
 * Assembles the repository graph and hands its DataSource to AppComponentImpl through
 * getDataRepository. From the AppModule it takes a Context and a preferences name to build a local
 * store and a SharedPreferencesStore. From the NetworkModule it builds OkHttp and Retrofit clients
 * and a network API. All four pieces go into one AppRepositoryImpl. Most nodes are wrapped in
 * DoubleCheck, so each is built once on first use and reused by every later request through this
 * instance.
 */
package com.dormelix.midimusic.di.component;

import android.content.Context;

import com.dormelix.midimusic.repository.AppRepositoryImpl;
import com.dormelix.midimusic.repository.AppRepositoryFactory;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.repository.network.NetworkApiImpl;
import com.dormelix.midimusic.repository.network.NetworkApiImplFactory;
import com.dormelix.midimusic.repository.network.RetrofitApi;
import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.local.LocalStoreFactory;
import com.dormelix.midimusic.repository.local.LocalStoreImpl;
import com.dormelix.midimusic.prefs.PreferenceStore;
import com.dormelix.midimusic.prefs.SharedPreferencesStore;
import com.dormelix.midimusic.prefs.SharedPreferencesStoreFactory;
import com.dormelix.midimusic.di.module.ApiServiceProvider;
import com.dormelix.midimusic.di.module.AppModule;
import com.dormelix.midimusic.di.module.CacheProvider;
import com.dormelix.midimusic.di.module.ContextProvider;
import com.dormelix.midimusic.di.module.NetworkModule;
import com.dormelix.midimusic.di.module.OkHttpBuilderProvider;
import com.dormelix.midimusic.di.module.OkHttpClientProvider;
import com.dormelix.midimusic.di.module.RepositoryProvider;
import com.dormelix.midimusic.di.module.RetrofitBuilderProvider;
import com.dormelix.midimusic.di.module.RetrofitProvider;
import com.dormelix.midimusic.di.module.SettingsProvider;
import com.dormelix.midimusic.di.module.StoreProvider;
import com.dormelix.midimusic.di.module.UserConfigProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppDependenciesImpl implements AppDependencies {
  private javax.inject.Provider<AppRepositoryImpl> fileRepositoryProvider;

  private javax.inject.Provider<DataSource> dataRepositoryProvider;

  private final AppModule componentModule;

  /**
   * Not wrapped in DoubleCheck, so each get goes back to ContextProvider.
   */
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<RetrofitApi> repositoryProvider;

  private javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  private javax.inject.Provider<LocalStoreImpl> apiServiceProvider;

  private javax.inject.Provider<LocalStore> serviceProvider;

  private javax.inject.Provider<SharedPreferencesStore>  sharedPrefsStore;

  /**
   * Also unwrapped; its only reader here is sharedPrefsStore, which is cached.
   */
  private  javax.inject.Provider<String> sharedPrefNameProvider;

  private  javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

  private  javax.inject.Provider<Retrofit.Builder> httpBuilderProvider;

  private  javax.inject.Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private  javax.inject.Provider<Retrofit> retrofitProvider;

  /**
   * Unwrapped as well; its only reader here is the cached dataSourceProvider.
   */
  private  javax.inject.Provider<NetworkApiImpl> apiProvider;

  private  javax.inject.Provider<NetworkApi> dataSourceProvider;

  @Override
  public DataSource getDataRepository() {
    // Every call goes through the DoubleCheck wrapper, so this instance returns the same
    // DataSource each time.
    return dataRepositoryProvider.get();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Ordering matters: each create receives the current value of the fields passed to it, so every
   * provider must be assigned before anything that depends on it. For example,
   * okHttpBuilderProvider comes before okHttpClientProvider, and both client providers come before
   * retrofitProvider; swapping two such lines would pass null.
   */
  private void initialize(final AppModule componentModule,
      final NetworkModule networkModule) {
    this.contextProvider = ContextProvider.create(componentModule);
    this.apiServiceProvider = dagger.internal.DoubleCheck.provider(LocalStoreFactory.create(contextProvider));
    this.serviceProvider = dagger.internal.DoubleCheck.provider(StoreProvider.create(componentModule, apiServiceProvider));
    this.sharedPrefNameProvider = UserConfigProvider.create(componentModule);

    // SharedPreferencesStoreFactory builds a new store on each get, so this DoubleCheck wrapper is
    // what keeps one store per graph.
    this.sharedPrefsStore = dagger.internal.DoubleCheck.provider(SharedPreferencesStoreFactory.create(contextProvider, sharedPrefNameProvider));
    this.preferenceStoreProvider =  dagger.internal.DoubleCheck.provider(SettingsProvider.create(componentModule, sharedPrefsStore));
    // Both builders are cached, so any later get of either returns the same builder object.
    this.httpBuilderProvider = dagger.internal.DoubleCheck.provider(RetrofitBuilderProvider.create(networkModule));
    this.okHttpBuilderProvider = dagger.internal.DoubleCheck.provider(OkHttpBuilderProvider.create(networkModule));
    this.okHttpClientProvider =
        dagger.internal.DoubleCheck.provider(OkHttpClientProvider.create(networkModule, okHttpBuilderProvider));
    this.retrofitProvider =
        dagger.internal.DoubleCheck.provider(
            RetrofitProvider.create(
                networkModule, httpBuilderProvider, okHttpClientProvider));
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(ApiServiceProvider.create(networkModule, retrofitProvider));
    this.apiProvider = NetworkApiImplFactory.create(repositoryProvider);
    this.dataSourceProvider = dagger.internal.DoubleCheck.provider(RepositoryProvider.create(componentModule, apiProvider));
    // AppRepositoryImpl depends on all four branches built above: the context, the local store,
    // the preference store and the network source.
    this.fileRepositoryProvider =
        dagger.internal.DoubleCheck.provider(AppRepositoryFactory.create(contextProvider, serviceProvider, preferenceStoreProvider, dataSourceProvider));
    // The repository handed out is CacheProvider's result over fileRepositoryProvider: the same
    // AppRepositoryImpl, typed as DataSource.
    this.dataRepositoryProvider =
        dagger.internal.DoubleCheck.provider(CacheProvider.create(componentModule, fileRepositoryProvider));
  }

  /**
   * Private; only Builder.build constructs it, after the module check.
   */
  private AppDependenciesImpl(AppModule componentModule, NetworkModule networkModule) {
    this.componentModule = componentModule;
    initialize(componentModule, networkModule);
  }

  public static final class Builder {
    private AppModule componentModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * A null module is rejected here with NullPointerException.
     */
    public Builder componentModule(AppModule componentModule) {
      this.componentModule = dagger.internal.Preconditions.checkNotNull(componentModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when no AppModule was set.
     */
    public AppDependencies build() {
      dagger.internal.Preconditions.checkBuilderRequirement(componentModule, AppModule.class);
      // Builder has no setter for NetworkModule, so the first build creates a default one; a
      // second build on the same Builder reuses it.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppDependenciesImpl(componentModule, networkModule);
    }
  }
}
