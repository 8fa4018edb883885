package com.dormelix.midimusic;

import android.app.Application;
import android.content.Context;

import util.LogUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.AppComponent;
import component.DaggerAppComponent;
import module.AppModule;

public class AudioApplication extends Application {
    public static AudioApplication instance;

    private IWXAPI wxApi;

    private void registerWxApi() {
        try {
            wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context appContext;
    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Registers lazily on first call; if registration throws, the error is only printed and null
     * may come back.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            registerWxApi();
        }
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since registerWxApi reads appContext and gets a null context before onCreate.
        appContext = this;
        instance = this;
        LogUtils.INSTANCE.setEnabled(false);

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        initHook();
    }

    static void initHook() {
    }
}
