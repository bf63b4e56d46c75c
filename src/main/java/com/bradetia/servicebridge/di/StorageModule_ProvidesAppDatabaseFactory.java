/*
 * Opens the AppDatabase by giving the Context from contextProvider to
 * StorageModule.providesAppDatabase. Every get() call asks the module again, since this factory
 * caches nothing.
 */
package com.bradetia.servicebridge.di;

import android.content.Context;

import com.bradetia.servicebridge.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesAppDatabaseFactory implements Provider<AppDatabase> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvidesAppDatabaseFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return providesAppDatabase(module, contextProvider.get());
  }

  public static StorageModule_ProvidesAppDatabaseFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidesAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase providesAppDatabase(StorageModule instance,
      Context context) {
    AppDatabase database = instance.providesAppDatabase(context);
    // If the module returns null, this fails at once with a NullPointerException and the null is
    // never returned.
    Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
