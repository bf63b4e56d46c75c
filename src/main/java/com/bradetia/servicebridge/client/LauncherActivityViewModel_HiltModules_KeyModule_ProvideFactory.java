/*
 * Provider of the LauncherActivityViewModel key string. create returns one shared instance kept in
 * a holder class. get delegates to provide, which reads KeyModule's string and throws
 * NullPointerException with a message if that string is null.
 */
package com.bradetia.servicebridge.client;

import java.util.Objects;

import javax.inject.Provider;

public final class LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = LauncherActivityViewModel_HiltModules.KeyModule.provide();
    Objects.requireNonNull(key, "Cannot return null from a non-@Nullable @Provides method");
    return key;
  }

  /**
   * The holder class is loaded only when create first touches INSTANCE, which gives a lazily
   * created single instance without explicit locking.
   */
  public static final class InstanceHolder {
    private static final LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
