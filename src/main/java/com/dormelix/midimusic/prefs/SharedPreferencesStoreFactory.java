package com.dormelix.midimusic.prefs;

import android.content.Context;

/**
 * get() builds a new store from the two providers' current values on every call. No instance is
 * kept here.
 */
public final class SharedPreferencesStoreFactory implements e.a.a_2<SharedPreferencesStore> {
    private final e.a.a_2<Context> contextProvider;

    private final e.a.a_2<String> nameProvider;

    public SharedPreferencesStoreFactory(
            e.a.a_2<Context> contextProvider, e.a.a_2<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public SharedPreferencesStore get() {
        return newInstance(contextProvider.get(), nameProvider.get());
    }

    public static SharedPreferencesStoreFactory create(
            e.a.a_2<Context> contextProvider, e.a.a_2<String> nameProvider) {
        return new SharedPreferencesStoreFactory(contextProvider, nameProvider);
    }

    /**
     * Lets callers build a store directly from a context and a name.
     */
    public static SharedPreferencesStore newInstance(Context context, String name) {
        return new SharedPreferencesStore(context, name);
    }
}
