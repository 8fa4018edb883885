package com.dormelix.midimusic.repository.local;

import android.content.Context;

import e.a.a_2;

/**
 * Each get() builds a new LocalStoreImpl from whatever contextProvider returns then.
 */
public final class LocalStoreFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public LocalStoreFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocalStoreFactory create(a_2<Context> contextProvider) {
        return new LocalStoreFactory(contextProvider);
    }

    public static LocalStoreImpl newInstance(Context context) {
        return new LocalStoreImpl(context);
    }

    @Override
    public LocalStoreImpl get() {
        return newInstance(contextProvider.get());
    }
}
