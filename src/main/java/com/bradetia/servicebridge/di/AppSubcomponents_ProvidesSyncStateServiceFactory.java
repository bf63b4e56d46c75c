/*
 * Supplies a SyncStateService from the AppSubcomponents module. This is the same type that the
 * customer sync orchestrator factory receives through a provider.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.sync.SyncStateService;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvidesSyncStateServiceFactory implements Provider<SyncStateService> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvidesSyncStateServiceFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public SyncStateService get() {
    // Each call asks the module again; this class caches nothing.
    return providesSyncStateService(module);
  }

  public static AppSubcomponents_ProvidesSyncStateServiceFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvidesSyncStateServiceFactory(module);
  }

  public static SyncStateService providesSyncStateService(AppSubcomponents instance) {
    SyncStateService service = instance.providesSyncStateService();
    // Throws NullPointerException with this message if the result is null.
    Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
