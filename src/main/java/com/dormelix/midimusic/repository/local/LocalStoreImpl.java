/*
 * Implements the empty LocalStore by keeping the Context it is given.
 */
package com.dormelix.midimusic.repository.local;

import android.content.Context;

public class LocalStoreImpl implements LocalStore{

    private final Context context;

    public LocalStoreImpl(Context context) {
        this.context = context;
    }

}
