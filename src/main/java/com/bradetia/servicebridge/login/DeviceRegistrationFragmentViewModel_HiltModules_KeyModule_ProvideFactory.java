/*
 * Wraps the DeviceRegistrationFragmentViewModel key string in a Provider served as one shared
 * instance. get and the static provide both return KeyModule's string, and provide turns a null
 * result into an immediate NullPointerException.
 */
package com.bradetia.servicebridge.login;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceRegistrationFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceRegistrationFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Objects.requireNonNull(DeviceRegistrationFragmentViewModel_HiltModules.KeyModule.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // The JVM initializes this holder, and so INSTANCE, exactly once on first use from create.
  public static final class InstanceHolder {
    private static final DeviceRegistrationFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceRegistrationFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
