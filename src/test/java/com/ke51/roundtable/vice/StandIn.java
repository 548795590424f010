package com.ke51.roundtable.vice;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in servers once for all tests, and waits for what the app does on other threads. */
public final class StandIn {
    private static StandInServer server;

    public static synchronized StandInServer get() throws IOException {
        if (server == null) {
            server = StandInServer.start(3030, 3031, 3032, 9100);
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
