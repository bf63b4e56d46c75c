/*
 * Opens the JobTodoItemDatabase by passing the Context from contextProvider to
 * StorageModule.providesJobTodoDatabase. This factory stores nothing, so each get() calls the
 * module again.
 */
package com.bradetia.servicebridge.di;

import android.content.Context;

import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesJobTodoDatabaseFactory implements Provider<JobTodoItemDatabase> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvidesJobTodoDatabaseFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobTodoItemDatabase get() {
    return providesJobTodoDatabase(module, contextProvider.get());
  }

  public static StorageModule_ProvidesJobTodoDatabaseFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidesJobTodoDatabaseFactory(module, contextProvider);
  }

  public static JobTodoItemDatabase providesJobTodoDatabase(StorageModule instance,
      Context context) {
    JobTodoItemDatabase database = instance.providesJobTodoDatabase(context);
    // A null database from the module raises a NullPointerException here, so a caller is never
    // handed null.
    Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
