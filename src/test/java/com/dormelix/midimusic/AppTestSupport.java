package com.dormelix.midimusic;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.server.StubAppServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for a test class and points the app at it; runs the main looper
 * while a background request is under way.
 */
public abstract class AppTestSupport {
    protected static StubAppServer server;

    @BeforeClass
    public static void startServer() {
        server = StubAppServer.start();
        System.setProperty("midimusic.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetSettings() {
        AppSettings.level = 3;
        AppSettings.featureEnabled = true;
    }

    /** The app's own repository: stored sign-in and membership, and the calls to the server. */
    protected static DataSource data() {
        return ((MidiApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataRepository();
    }

    /**
     * Stands in for the WeChat app, a host that isn't on these machines: its package with the
     * signature that the WeChat SDK checks, so that isWXAppInstalled() is true, and the entry
     * that it names for payments.
     */
    protected static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle(); // where the app takes payment requests
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Taps a view as a user would, a second after the previous tap, since ClickThrottle drops quicker ones. */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(1001);
        view.performClick();
        waitFor(() -> true);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
