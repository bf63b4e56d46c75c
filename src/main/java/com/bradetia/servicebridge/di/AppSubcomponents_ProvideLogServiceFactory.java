/*
 * Supplies a LogService by calling the AppSubcomponents module each time it is asked.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.logs.LogService;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideLogServiceFactory implements Provider<LogService> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideLogServiceFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public LogService get() {
    // The module is asked on every call, so any single-instance behaviour has to come from the
    // module or from the caller.
    return provideLogService(module);
  }

  public static AppSubcomponents_ProvideLogServiceFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideLogServiceFactory(module);
  }

  public static LogService provideLogService(AppSubcomponents instance) {
    LogService service = instance.provideLogService();
    // Throws NullPointerException if the module returns null.
    Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
