package com.bradetia.servicebridge.testing;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in with the seed and points the app's one base URL at it. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /** A fresh server with the seed's data; call it before the application starts (@BeforeClass). */
    public static BackendServer start() {
        AndroidKeyStoreStandIn.install();
        if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        if (server != null) server.stop();
        server = BackendServer.start(0, Paths.get("../stubs/backend/seed.json"));
        System.setProperty("backend.url", server.baseUrl());
        return server;
    }

    public static BackendServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds; the app's network work runs on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        if (!waitUntil(condition, 20000)) throw new AssertionError("timed out waiting; the backend received " + server.received());
    }

    /** Runs the main looper until the condition holds or the time is up; says whether it holds. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
