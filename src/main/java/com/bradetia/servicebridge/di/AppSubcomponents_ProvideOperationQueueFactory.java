/*
 * Supplies an OperationQueue built by the AppSubcomponents module from a GlobalController that the
 * injected provider resolves.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.OperationQueue;

import java.util.Objects;

import javax.inject.Provider;

public final class AppSubcomponents_ProvideOperationQueueFactory implements Provider<OperationQueue> {
  private final AppSubcomponents module;

  private final Provider<GlobalController> gcProvider;

  public AppSubcomponents_ProvideOperationQueueFactory(AppSubcomponents module,
      Provider<GlobalController> gcProvider) {
    this.module = module;
    this.gcProvider = gcProvider;
  }

  @Override
  public OperationQueue get() {
    // The GlobalController is resolved on every call, before the module is asked for the queue.
    return provideOperationQueue(module, gcProvider.get());
  }

  public static AppSubcomponents_ProvideOperationQueueFactory create(AppSubcomponents module,
      Provider<GlobalController> gcProvider) {
    return new AppSubcomponents_ProvideOperationQueueFactory(module, gcProvider);
  }

  /**
   * Lets a caller that already has a GlobalController build the queue directly, with the same null
   * check.
   */
  public static OperationQueue provideOperationQueue(AppSubcomponents instance,
      GlobalController gc) {
    OperationQueue queue = instance.provideOperationQueue(gc);
    // If the module returns a null queue, this throws NullPointerException.
    Objects.requireNonNull(queue, "Cannot return null from a non-@Nullable @Provides method");
    return queue;
  }
}
