/*
 * Binds application-level interfaces to their implementations. Each provide method receives a
 * concrete object and returns it unchanged, typed as the interface, and the held Application
 * doubles as the Context. The provider classes in this package call these methods and null-check
 * the result.
 */
package com.dormelix.midimusic.di.module;

import android.app.Application;
import android.content.Context;

import com.dormelix.midimusic.repository.AppRepositoryImpl;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.local.LocalStoreImpl;
import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.repository.network.NetworkApiImpl;
import com.dormelix.midimusic.prefs.PreferenceStore;
import com.dormelix.midimusic.prefs.SharedPreferencesStore;

/**
 * Provides application-wide dependencies.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Application extends Context, so the stored instance is returned directly; it lives as long
     * as the process, unlike an Activity context.
     */
    Context getApplicationContext() {
        return application;
    }

    NetworkApi provideRepository(NetworkApiImpl repository) {
        return repository;
    }

    DataSource provideCache(AppRepositoryImpl provider) {
        return provider;
    }

    LocalStore provideStore(LocalStoreImpl localStore) {
        return localStore;
    }

    /**
     * Fixed name that UserConfigProvider hands out as a String dependency.
     */
    String getUserConfigName() {
        return "user_config";
    }

    PreferenceStore provideSettings(SharedPreferencesStore preferencesStore) {
        return preferencesStore;
    }

}
