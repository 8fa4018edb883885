/*
 * Builds AppRepositoryImpl objects for a dependency injection graph. create and the constructor
 * only store four providers. get resolves them in the order context, local store, preferences,
 * network and passes the results to newInstance, which can also be called directly with ready
 * objects.
 */
package com.dormelix.midimusic.repository;

import android.content.Context;

import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.prefs.PreferenceStore;

import javax.inject.Provider;

/**
 * Each get() builds a new AppRepositoryImpl, pulling every dependency from its Provider at that moment.
 */
public final class AppRepositoryFactory implements Provider {
    /**
     * These providers are queried on every get(), so whether instances are shared depends on how
     * each provider is bound.
     */
    private final Provider<Context> contextProvider;
    private final Provider<LocalStore> localStoreProvider;
    private final Provider<PreferenceStore> preferencesProvider;
    private final Provider<NetworkApi> networkApiProvider;

    public AppRepositoryFactory(Provider<Context> contextProvider,
                                Provider<LocalStore> localStoreProvider,
                                Provider<PreferenceStore> preferencesProvider,
                                Provider<NetworkApi> networkApiProvider) {
        this.contextProvider = contextProvider;
        this.localStoreProvider = localStoreProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkApiProvider = networkApiProvider;
    }

    /**
     * Same as the constructor; each call yields a separate factory that caches no instance.
     */
    public static AppRepositoryFactory create(Provider<Context> contextProvider,
                                              Provider<LocalStore> localStoreProvider,
                                              Provider<PreferenceStore> preferencesProvider,
                                              Provider<NetworkApi> networkApiProvider) {
        return new AppRepositoryFactory(contextProvider, localStoreProvider, preferencesProvider, networkApiProvider);
    }

    /**
     * Takes ready instances in the same order as the AppRepositoryImpl constructor, bypassing the
     * stored Provider fields.
     */
    public static AppRepositoryImpl newInstance(Context context,
                                                LocalStore localStore,
                                                PreferenceStore preferenceStore,
                                                NetworkApi networkApi) {
        return new AppRepositoryImpl(context, localStore, preferenceStore, networkApi);
    }

    /**
     * Java evaluates arguments left to right, so the providers are called in parameter order
     * before the constructor runs.
     */
    @Override
    public AppRepositoryImpl get() {
        return newInstance(contextProvider.get(),
                localStoreProvider.get(),
                preferencesProvider.get(),
                networkApiProvider.get());
    }
}
