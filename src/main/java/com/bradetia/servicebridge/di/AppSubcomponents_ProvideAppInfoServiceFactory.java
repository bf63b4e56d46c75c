/*
 * Supplies an AppInfoService by asking the AppSubcomponents module given at construction, and
 * rejects a null result.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.AppInfoService;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideAppInfoServiceFactory implements Provider<AppInfoService> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideAppInfoServiceFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public AppInfoService get() {
    // Each call asks the module again, because this class keeps no instance; any reuse depends on
    // the module method.
    return provideAppInfoService(module);
  }

  public static AppSubcomponents_ProvideAppInfoServiceFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideAppInfoServiceFactory(module);
  }

  public static AppInfoService provideAppInfoService(AppSubcomponents instance) {
    AppInfoService service = instance.provideAppInfoService();
    // If the module returns null, this throws NullPointerException with this message instead of
    // passing the null on.
    Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
