package com.bradetia.servicebridge.testing;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.entity.PagedEntityHelper;

import java.lang.reflect.Field;

/** The app's process-wide singletons, which outlive a test's application (and its threads may make them again for it): let go around each test. */
public final class Singletons {
    private Singletons() {
    }

    public static void reset() {
        clear(BGUpdater.class, "_instance");
        clear(AppGlobal.class, "instance");
        // the paged sync's state is kept in the first application's preferences, which outlive it: the next start syncs from scratch
        if (CoreApplication.get() != null) PagedEntityHelper.clear();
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
