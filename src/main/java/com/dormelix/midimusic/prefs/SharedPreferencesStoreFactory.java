/*
 * Dagger-style provider that builds SharedPreferencesStore objects from a context provider and a
 * preferences-name provider; create wraps the two providers, and newInstance does the
 * construction.
 */
package com.dormelix.midimusic.prefs;

import android.content.Context;

public final class SharedPreferencesStoreFactory implements javax.inject.Provider<SharedPreferencesStore> {
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<String> nameProvider;

    public SharedPreferencesStoreFactory(
            javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public SharedPreferencesStore get() {
        // Builds a new store on every call, reading both providers each time; AppDependenciesImpl
        // wraps this factory in DoubleCheck to keep one.
        return newInstance(contextProvider.get(), nameProvider.get());
    }

    public static SharedPreferencesStoreFactory create(
            javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> nameProvider) {
        return new SharedPreferencesStoreFactory(contextProvider, nameProvider);
    }

    public static SharedPreferencesStore newInstance(Context context, String name) {
        return new SharedPreferencesStore(context, name);
    }
}
