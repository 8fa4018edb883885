package com.dormelix.midimusic.repository.network;

import e.a.a_2;

/**
 * Each get() wraps whatever apiProvider returns in a new NetworkApiImpl.
 */
public final class NetworkApiImplFactory implements a_2 {

    private final a_2<RetrofitApi> apiProvider;

    public NetworkApiImplFactory(a_2<RetrofitApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static NetworkApiImplFactory create(a_2<RetrofitApi> apiProvider) {
        return new NetworkApiImplFactory(apiProvider);
    }

    public static NetworkApiImpl newInstance(RetrofitApi api) {
        return new NetworkApiImpl(api);
    }

    @Override
    public NetworkApiImpl get() {
        return newInstance(apiProvider.get());
    }
}
