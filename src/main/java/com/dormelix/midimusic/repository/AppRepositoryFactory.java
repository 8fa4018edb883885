package com.dormelix.midimusic.repository;

import android.content.Context;

import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.prefs.PreferenceStore;

import e.a.a_2;

/**
 * Each get() builds a new AppRepositoryImpl, pulling every dependency from its a_2 at that moment.
 */
public final class AppRepositoryFactory implements a_2 {
    private final a_2<Context> contextProvider;
    private final a_2<LocalStore> localStoreProvider;
    private final a_2<PreferenceStore> preferencesProvider;
    private final a_2<NetworkApi> networkApiProvider;

    public AppRepositoryFactory(a_2<Context> contextProvider,
                                a_2<LocalStore> localStoreProvider,
                                a_2<PreferenceStore> preferencesProvider,
                                a_2<NetworkApi> networkApiProvider) {
        this.contextProvider = contextProvider;
        this.localStoreProvider = localStoreProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkApiProvider = networkApiProvider;
    }

    /**
     * Only stores the four arguments; nothing is resolved until get().
     */
    public static AppRepositoryFactory create(a_2<Context> contextProvider,
                                              a_2<LocalStore> localStoreProvider,
                                              a_2<PreferenceStore> preferencesProvider,
                                              a_2<NetworkApi> networkApiProvider) {
        return new AppRepositoryFactory(contextProvider, localStoreProvider, preferencesProvider, networkApiProvider);
    }

    /**
     * Takes ready instances in the same order as the AppRepositoryImpl constructor, bypassing the
     * stored a_2 fields.
     */
    public static AppRepositoryImpl newInstance(Context context,
                                                LocalStore localStore,
                                                PreferenceStore preferenceStore,
                                                NetworkApi networkApi) {
        return new AppRepositoryImpl(context, localStore, preferenceStore, networkApi);
    }

    @Override
    public AppRepositoryImpl get() {
        return newInstance(contextProvider.get(),
                localStoreProvider.get(),
                preferencesProvider.get(),
                networkApiProvider.get());
    }
}
