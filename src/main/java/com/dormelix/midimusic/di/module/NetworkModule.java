/*
 * Builds the HTTP stack step by step. Fresh builders come from newOkHttpBuilder and
 * newRetrofitBuilder, and buildOkHttpClient adds interceptors, a disk cache and timeouts.
 * createRetrofit then binds the client to a base URL with RxJava 2 and Gson support, and
 * createApiService turns the result into a RetrofitApi implementation. The provider classes call
 * these in that order, each feeding its output to the next.
 */
package com.dormelix.midimusic.di.module;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import com.dormelix.midimusic.config.AppVersion;
import com.dormelix.midimusic.repository.network.CachePaths;
import com.dormelix.midimusic.repository.network.RetrofitApi;
import com.dormelix.midimusic.network.interceptor.SignInterceptor;
import com.dormelix.midimusic.util.AppInfo;
import com.dormelix.midimusic.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class NetworkModule {
    retrofit2.Retrofit.Builder newRetrofitBuilder() {
        return new retrofit2.Retrofit.Builder();
    }

    OkHttpClient.Builder newOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * Adds the RxJava 2 call adapter so API methods can return RxJava 2 types, and the Gson
     * converter for request and response bodies; Retrofit rejects a base URL whose path does not
     * end in a slash.
     */
    private retrofit2.Retrofit configureRetrofit(retrofit2.Retrofit.Builder builder, OkHttpClient okHttpClient, String baseUrl) {
        return builder.baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    OkHttpClient buildOkHttpClient(OkHttpClient.Builder client) {
        //设置缓存路径
        File httpCacheDirectory = new File(CachePaths.netCacheDir);
        //设置缓存 50M
        okhttp3.Cache cache = new okhttp3.Cache(httpCacheDirectory, 52428800L);
        // Registered below as a network interceptor, so it runs between OkHttp's cache and the
        // network, and the headers it writes on the response are the ones the cache stores.
        okhttp3.Interceptor cacheInterceptor = new okhttp3.Interceptor() {
            @Override
            public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                if (!NetworkUtils.isNetworkAvailable()) {
                    //离线缓存
                    request = request.newBuilder().cacheControl(okhttp3.CacheControl.FORCE_CACHE).build();
                }
                Response response = chain.proceed(request);
                if (NetworkUtils.isNetworkAvailable()) {
                    //有网络时 max-age 为 0
                    response = response.newBuilder().header("Cache-Control", "public, max-age=" + 0)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //无网络缓存四周
                    response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                            .removeHeader("Pragma")
                            .build();
                }

                return response;
            }
        };

        // Application interceptor that stamps each request with identifying headers. header()
        // replaces any existing value while addHeader() appends, so the three device headers can
        // appear twice if a request already carries them.
        okhttp3.Interceptor headerInterceptor = new okhttp3.Interceptor() {
            @Override
            public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .header("User-Agent", String.format("audiomix/%s (Linux; Android %s)",
                                AppVersion.version, AppInfo.getOsVersion()))
                        .header("Cache-Control", "max-age=640000")
                        .addHeader("phoneModel", AppInfo.getPhoneModel())
                        .addHeader("platform", "Android " + AppInfo.getOsVersion())
                        .addHeader("versionName", AppInfo.getVersionName())
                        .build();
                return chain.proceed(request);
            }
        };

        okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        //显示日志
        logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added, so the logger records the request
        // before SignInterceptor and the header interceptor change it.
        client.addInterceptor(logInterceptor);
        client.addInterceptor(new SignInterceptor());
        client.addInterceptor(headerInterceptor);
        client.addNetworkInterceptor(cacheInterceptor);
        client.cache(cache);

        // Connection attempts give up after 10 seconds, reads and writes after 20, and failed
        // connections may be retried.
        client.connectTimeout(10, TimeUnit.SECONDS);
        client.readTimeout(20, TimeUnit.SECONDS);
        client.writeTimeout(20, TimeUnit.SECONDS);
        client.retryOnConnectionFailure(true);
        return client.build();
    }

    retrofit2.Retrofit createRetrofit(retrofit2.Retrofit.Builder builder, OkHttpClient okHttpClient) {
        // The system property midimusic.baseUrl points the app at another server, such as the stand-in.
        return configureRetrofit(builder, okHttpClient, System.getProperty("midimusic.baseUrl", "http://api.example/"));
    }

    RetrofitApi createApiService(retrofit2.Retrofit retrofit) {
        return retrofit.create(RetrofitApi.class);
    }
}
