/*
 * Supplies a kotlinx.coroutines CoroutineDispatcher taken from the AppSubcomponents module held
 * since construction.
 */
package com.bradetia.servicebridge.di;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppSubcomponents_ProvideIoDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final AppSubcomponents module;

  public AppSubcomponents_ProvideIoDispatcherFactory(AppSubcomponents module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached, so the module's provideIoDispatcher alone decides which dispatcher each
    // call returns.
    return provideIoDispatcher(module);
  }

  public static AppSubcomponents_ProvideIoDispatcherFactory create(AppSubcomponents module) {
    return new AppSubcomponents_ProvideIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(AppSubcomponents instance) {
    CoroutineDispatcher dispatcher = instance.provideIoDispatcher();
    // Throws NullPointerException at once if the module returns no dispatcher.
    Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
    return dispatcher;
  }
}
