/*
 * Application subclass that, in onCreate, publishes itself through the static instance and
 * appContext fields, turns logging off and builds the dependency component from an AppModule bound
 * to this application. The WeChat API handle is created lazily on the first getWxApi call, which
 * reads appContext, so that call belongs after onCreate.
 */
package com.dormelix.midimusic;

import android.app.Application;
import android.content.Context;

import com.dormelix.midimusic.util.Logger;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.dormelix.midimusic.di.component.AppDependencies;
import com.dormelix.midimusic.di.component.AppDependenciesImpl;
import com.dormelix.midimusic.di.module.AppModule;

public class MidiApplication extends Application {
    public static MidiApplication instance;

    private IWXAPI wxApi;

    private void registerWxApi() {
        try {
            // If creation throws, the exception is only printed and wxApi stays null, so the next
            // getWxApi call tries again.
            wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context appContext;
    private AppDependencies appComponent;

    public AppDependencies getApplicationComponent() {
        return appComponent;
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            registerWxApi();
        }
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        Logger.setEnabled(false);

        appComponent = AppDependenciesImpl.builder()
                .componentModule(new AppModule(this))
                .build();

        initHook();
    }

    static void initHook() {
    }
}
