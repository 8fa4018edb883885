/*
 * Creates LocalStoreImpl objects; get pulls a Context from the stored provider on each call and
 * passes it to newInstance, which builds a fresh instance.
 */
package com.dormelix.midimusic.repository.local;

import android.content.Context;

import javax.inject.Provider;

public final class LocalStoreFactory implements Provider {
    private final Provider<Context> contextProvider;

    public LocalStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocalStoreFactory create(Provider<Context> contextProvider) {
        return new LocalStoreFactory(contextProvider);
    }

    public static LocalStoreImpl newInstance(Context context) {
        return new LocalStoreImpl(context);
    }

    /**
     * No caching: two get() calls give two separate stores.
     */
    @Override
    public LocalStoreImpl get() {
        return newInstance(contextProvider.get());
    }
}
