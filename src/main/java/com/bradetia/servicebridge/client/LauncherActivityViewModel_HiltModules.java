/*
 * Groups two holders for LauncherActivityViewModel: a declaration binding it as a ViewModel, and a
 * key module whose provide returns the view model's fully qualified class name as its string key.
 */
package com.bradetia.servicebridge.client;

import androidx.lifecycle.ViewModel;

public final class LauncherActivityViewModel_HiltModules {
  private LauncherActivityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LauncherActivityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key string must stay equal to LauncherActivityViewModel's fully qualified class name.
     */
    public static String provide() {
      return "com.bradetia.servicebridge.client.LauncherActivityViewModel";
    }
  }
}
