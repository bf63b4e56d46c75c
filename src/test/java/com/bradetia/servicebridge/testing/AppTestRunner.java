package com.bradetia.servicebridge.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host, with the manifest's content providers started before the application,
 * as a device does (Firebase's and WorkManager's start, the FileProvider). A sandbox serves many tests: ML Kit's
 * one context and the app's singletons are let go before each start, and later tests of other runners get no providers.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private Object environment;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Class<?> mlKit = sandbox.getRobolectricClassLoader().loadClass("com.google.mlkit.common.sdkinternal.MlKitContext");
        for (Field field : mlKit.getDeclaredFields()) {
            if (field.getType() == mlKit && Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        Method reset = sandbox.getRobolectricClassLoader().loadClass(Singletons.class.getName()).getMethod("reset");
        reset.invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // an earlier test's threads may have made them again for its application meanwhile
        reset.invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
