/*
 * Creates NetworkApiImpl objects, resolving the RetrofitApi provider anew on every get().
 */
package com.dormelix.midimusic.repository.network;

import javax.inject.Provider;

public final class NetworkApiImplFactory implements Provider {

    private final Provider<RetrofitApi> apiProvider;

    public NetworkApiImplFactory(Provider<RetrofitApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static NetworkApiImplFactory create(Provider<RetrofitApi> apiProvider) {
        return new NetworkApiImplFactory(apiProvider);
    }

    /**
     * Usable without a provider when a RetrofitApi is already at hand.
     */
    public static NetworkApiImpl newInstance(RetrofitApi api) {
        return new NetworkApiImpl(api);
    }

    /**
     * Returns a new wrapper on each call, even if the provider hands back the same client.
     */
    @Override
    public NetworkApiImpl get() {
        return newInstance(apiProvider.get());
    }
}
