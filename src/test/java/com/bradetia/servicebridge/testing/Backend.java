package com.bradetia.servicebridge.testing;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in with the seed and points the app's one base URL (and the Google Maps web calls) at it. */
public final class Backend {
    private static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 15);
    private static BackendServer server;

    private Backend() {
    }

    /** A fresh server with the seed's data; call it before the application starts (@BeforeClass). */
    public static BackendServer start() {
        if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        if (server != null) server.stop();
        server = BackendServer.start(0, seedOfToday());
        System.setProperty("backend.url", server.baseUrl());
        System.setProperty("google.maps.url", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** The seed's day is 2026-12-15: its dates move by as many days as today is from it, so "today's" jobs stay today's. */
    private static Path seedOfToday() {
        try {
            long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
            Matcher m = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(Files.readString(Paths.get("../stubs/backend/seed.json")));
            Path seed = Files.createTempFile("seed", ".json");
            Files.writeString(seed, m.replaceAll(r -> LocalDate.parse(r.group()).plusDays(days).toString()));
            return seed;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static BackendServer server() {
        return server;
    }

    /** A call of the stand-in's API made at the office, not by the app (the operation and its fields as a query); its answer. */
    public static String call(String query) {
        try (InputStream in = new URL(server.baseUrl() + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A session key of the seed's device signed in with its PIN, for calls made at the office. */
    public static String officeKey() {
        return call("Method=Auth&Identifier=" + Session.DEVICE + "&Pin=1234").replaceAll(".*\"Data\":\"([^\"]+)\".*", "$1");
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
