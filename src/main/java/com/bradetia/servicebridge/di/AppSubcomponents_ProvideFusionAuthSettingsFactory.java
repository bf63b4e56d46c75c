/*
 * Supplies FusionAuthSettings by asking the AppSubcomponents module given at construction; it has
 * no dependencies of its own.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.login.FusionAuthSettings;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideFusionAuthSettingsFactory implements Provider<FusionAuthSettings> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideFusionAuthSettingsFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public FusionAuthSettings get() {
    // No instance is held here, so each call invokes the module method again.
    return provideFusionAuthSettings(module);
  }

  public static AppSubcomponents_ProvideFusionAuthSettingsFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideFusionAuthSettingsFactory(module);
  }

  public static FusionAuthSettings provideFusionAuthSettings(AppSubcomponents instance) {
    FusionAuthSettings settings = instance.provideFusionAuthSettings();
    // Throws NullPointerException with this message if the module returns null.
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
