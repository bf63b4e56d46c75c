/*
 * Supplies a SyncOrchestrator from the AppSubcomponents module, with no other dependencies, and
 * rejects a null result.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.SyncOrchestrator;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideSyncOrchestratorFactory implements Provider<SyncOrchestrator> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideSyncOrchestratorFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public SyncOrchestrator get() {
    // Calls the module on each request; this factory stores only the module reference.
    return provideSyncOrchestrator(module);
  }

  /**
   * Same as the constructor; it does not call the module.
   */
  public static AppSubcomponents_ProvideSyncOrchestratorFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideSyncOrchestratorFactory(module);
  }

  public static SyncOrchestrator provideSyncOrchestrator(AppSubcomponents instance) {
    SyncOrchestrator orchestrator = instance.provideSyncOrchestrator();
    // Throws NullPointerException with this message when the module returns null.
    Objects.requireNonNull(orchestrator, "Cannot return null from a non-@Nullable @Provides method");
    return orchestrator;
  }
}
