/*
 * Groups two non-instantiable holders for DeviceIdentifierLoginFragmentViewModel: BindsModule
 * declares it as a ViewModel binding, and KeyModule returns its fully qualified class name as the
 * key string.
 */
package com.bradetia.servicebridge.login;

import androidx.lifecycle.ViewModel;

public final class DeviceIdentifierLoginFragmentViewModel_HiltModules {
  private DeviceIdentifierLoginFragmentViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DeviceIdentifierLoginFragmentViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.bradetia.servicebridge.login.DeviceIdentifierLoginFragmentViewModel";
    }
  }
}
