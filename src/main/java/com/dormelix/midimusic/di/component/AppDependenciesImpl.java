package com.dormelix.midimusic.di.component;

import android.content.Context;

import com.dormelix.midimusic.data.AppRepository;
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

import h.x;

import k.n;

/**
 * Builds the data graph behind AppDependencies. getDataRepository is its only public output.
 */
public final class AppDependenciesImpl implements AppDependencies {
  private e.a.a_2<AppRepository> fileRepositoryProvider;

  private e.a.a_2<DataSource> dataRepositoryProvider;

  private final AppModule componentModule;

  private e.a.a_2<Context> contextProvider;

  private e.a.a_2<RetrofitApi> repositoryProvider;

  private e.a.a_2<x> okHttpClientProvider;

  private e.a.a_2<LocalStoreImpl> apiServiceProvider;

  private e.a.a_2<LocalStore> serviceProvider;

  private e.a.a_2<SharedPreferencesStore>  sharedPrefsStore;

  private  e.a.a_2<String> sharedPrefNameProvider;

  private  e.a.a_2<PreferenceStore> preferenceStoreProvider;

  private  e.a.a_2<n.b_2> httpBuilderProvider;

  private  e.a.a_2<x.b_2> okHttpBuilderProvider;

  private  e.a.a_2<n> retrofitProvider;

  private  e.a.a_2<NetworkApiImpl> apiProvider;

  private  e.a.a_2<NetworkApi> dataSourceProvider;

  @Override
  public DataSource getDataRepository() {
    // dataRepositoryProvider is set at the end of initialize, which the private constructor runs,
    // so it is never null here.
    return dataRepositoryProvider.get();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line takes fields assigned above it, so moving one earlier hands a create call a null
   * field. Chain: okHttpBuilderProvider feeds okHttpClientProvider, which with httpBuilderProvider
   * feeds retrofitProvider, then repositoryProvider, apiProvider and dataSourceProvider.
   */
  private void initialize(final AppModule componentModule,
      final NetworkModule networkModule) {
    this.contextProvider = ContextProvider.create(componentModule);
    this.apiServiceProvider = c.a.a_2.a(LocalStoreFactory.create(contextProvider));
    this.serviceProvider = c.a.a_2.a(StoreProvider.create(componentModule, apiServiceProvider));
    this.sharedPrefNameProvider = UserConfigProvider.create(componentModule);

    // The preferences file name is whatever string sharedPrefNameProvider yields.
    this.sharedPrefsStore = c.a.a_2.a(SharedPreferencesStoreFactory.create(contextProvider, sharedPrefNameProvider));
    this.preferenceStoreProvider =  c.a.a_2.a(SettingsProvider.create(componentModule, sharedPrefsStore));
    this.httpBuilderProvider = c.a.a_2.a(RetrofitBuilderProvider.create(networkModule));
    this.okHttpBuilderProvider = c.a.a_2.a(OkHttpBuilderProvider.create(networkModule));
    this.okHttpClientProvider =
        c.a.a_2.a(OkHttpClientProvider.create(networkModule, okHttpBuilderProvider));
    this.retrofitProvider =
        c.a.a_2.a(
            RetrofitProvider.create(
                networkModule, httpBuilderProvider, okHttpClientProvider));
    this.repositoryProvider = c.a.a_2.a(ApiServiceProvider.create(networkModule, retrofitProvider));
    this.apiProvider = NetworkApiImplFactory.create(repositoryProvider);
    this.dataSourceProvider = c.a.a_2.a(RepositoryProvider.create(componentModule, apiProvider));
    // Needs contextProvider, serviceProvider, preferenceStoreProvider and dataSourceProvider, so
    // it comes after all four.
    this.fileRepositoryProvider =
        c.a.a_2.a(AppRepositoryFactory.create(contextProvider, serviceProvider, preferenceStoreProvider, dataSourceProvider));
    // The repository handed out is CacheProvider's result over fileRepositoryProvider, not the
    // AppRepository itself.
    this.dataRepositoryProvider =
        c.a.a_2.a(CacheProvider.create(componentModule, fileRepositoryProvider));
  }

  private AppDependenciesImpl(AppModule componentModule, NetworkModule networkModule) {
    this.componentModule = componentModule;
    initialize(componentModule, networkModule);
  }

  /**
   * There is no networkModule setter, so build always supplies a new NetworkModule.
   */
  public static final class Builder {
    private AppModule componentModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder componentModule(AppModule componentModule) {
      this.componentModule = c.a.b_2.b(componentModule);
      return this;
    }

    public AppDependencies build() {
      c.a.b_2.a(componentModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppDependenciesImpl(componentModule, networkModule);
    }
  }
}
