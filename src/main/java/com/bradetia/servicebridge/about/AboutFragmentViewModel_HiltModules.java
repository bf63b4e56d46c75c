/*
 * Holds two Hilt modules for AboutFragmentViewModel. KeyModule supplies the view model's fully
 * qualified class name as a string key, and BindsModule maps the concrete view model to the
 * ViewModel type.
 */
package com.bradetia.servicebridge.about;

import androidx.lifecycle.ViewModel;

public final class AboutFragmentViewModel_HiltModules {
  private AboutFragmentViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.bradetia.servicebridge.about.AboutFragmentViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AboutFragmentViewModel vm);
  }
}
