package com.dormelix.midimusic;

import android.os.Looper;

import com.dormelix.midimusic.config.AppSettings;
import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.server.StubAppServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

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
