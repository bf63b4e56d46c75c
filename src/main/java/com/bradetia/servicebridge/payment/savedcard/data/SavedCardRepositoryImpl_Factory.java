/*
 * Supplies SavedCardRepositoryImpl objects through the javax.inject Provider contract; the factory
 * itself is one shared instance, while each get() or newInstance() call builds a new repository
 * that takes no dependencies.
 */
package com.bradetia.servicebridge.payment.savedcard.data;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SavedCardRepositoryImpl_Factory implements Provider<SavedCardRepositoryImpl> {
  @Override
  public SavedCardRepositoryImpl get() {
    return newInstance();
  }

  public static SavedCardRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SavedCardRepositoryImpl newInstance() {
    return new SavedCardRepositoryImpl();
  }

  // The nested holder defers building the shared factory until create() first reads INSTANCE.
  public static final class InstanceHolder {
    private static final SavedCardRepositoryImpl_Factory INSTANCE = new SavedCardRepositoryImpl_Factory();

    private InstanceHolder() {
    }
  }
}
