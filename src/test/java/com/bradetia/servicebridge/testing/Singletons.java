package com.bradetia.servicebridge.testing;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.servicebridge.client.AppGlobal;

import java.lang.reflect.Field;

/** The app's process-wide singletons, which outlive a test's application (and its threads may make them again for it): let go around each test. */
public final class Singletons {
    private Singletons() {
    }

    public static void reset() {
        clear(BGUpdater.class, "_instance");
        clear(AppGlobal.class, "instance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field instance = type.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
