/*
 * Supplies the AboutFragmentViewModel key string as a provider. create returns one shared instance
 * kept in a nested holder class. Both get and the static provide read the key from KeyModule and
 * reject null with a NullPointerException.
 */
package com.bradetia.servicebridge.about;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AboutFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = AboutFragmentViewModel_HiltModules.KeyModule.provide();
    Objects.requireNonNull(key, "Cannot return null from a non-@Nullable @Provides method");
    return key;
  }

  public static final class InstanceHolder {
    /**
     * This instance is created on first access to InstanceHolder, which the class loader does once
     * and thread-safely.
     */
    private static final AboutFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
