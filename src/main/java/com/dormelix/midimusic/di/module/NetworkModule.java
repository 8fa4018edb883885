package com.dormelix.midimusic.di.module;

import h.a0;
import h.c0;
import h.x;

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
    k.n.b_2 newRetrofitBuilder() {
        return new k.n.b_2();
    }

    x.b_2 newOkHttpBuilder() {
        return new x.b_2();
    }

    private k.n configureRetrofit(k.n.b_2 builder, x okHttpClient, String baseUrl) {
        return builder.c(baseUrl)
                .g(okHttpClient)
                .a(k.q.a.h_2.d())
                .b(k.r.a.a_2.d())
                .e();
    }

    x buildOkHttpClient(x.b_2 client) {
        //设置缓存路径
        File httpCacheDirectory = new File(CachePaths.netCacheDir);
        //设置缓存 50M
        h.c_2 cache = new h.c_2(httpCacheDirectory, 52428800L);
        h.u cacheInterceptor = new h.u() {
            @Override
            public c0 a(h.u.a_2 chain) throws IOException {
                a0 request = chain.e();
                if (!NetworkUtils.isNetworkAvailable()) {
                    //离线缓存
                    request = request.h().c(h.d_2.b).b();
                }
                c0 response = chain.d(request);
                if (NetworkUtils.isNetworkAvailable()) {
                    //有网络时 max-age 为 0
                    response = response.S().i("Cache-Control", "public, max-age=" + 0)
                            .p("Pragma")
                            .c();
                } else {
                    //无网络缓存四周
                    response = response.S().i("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                            .p("Pragma")
                            .c();
                }

                return response;
            }
        };

        h.u headerInterceptor = new h.u() {
            @Override
            public c0 a(h.u.a_2 chain) throws IOException {
                a0 request = chain.e().h()
                        .d("UserInfo-Agent", String.format("audiomix/%s (Linux; Android %s)",
                                AppVersion.VERSION, AppInfo.getOsVersion()))
                        .d("Cache-Control", "max-age=640000")
                        .a("phoneModel", AppInfo.getPhoneModel())
                        .a("platform", "Android " + AppInfo.getOsVersion())
                        .a("versionName", AppInfo.getVersionName())
                        .b();
                return chain.d(request);
            }
        };

        h.h0.a_2 logInterceptor = new h.h0.a_2();
        //显示日志
        logInterceptor.d(h.h0.a_2.a_3.BASIC);

        client.a(logInterceptor);
        client.a(new SignInterceptor());
        client.a(headerInterceptor);
        client.b(cacheInterceptor);
        client.d(cache);

        client.e(10, TimeUnit.SECONDS);
        client.f(20, TimeUnit.SECONDS);
        client.h(20, TimeUnit.SECONDS);
        client.g(true);
        return client.c();
    }

    k.n createRetrofit(k.n.b_2 builder, x okHttpClient) {
        return configureRetrofit(builder, okHttpClient, "http://api.example/");
    }

    RetrofitApi createApiService(k.n retrofit) {
        return retrofit.d(RetrofitApi.class);
    }
}
